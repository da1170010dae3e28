/*
 * Creates MemoryFile shared-memory regions, reflectively obtains a FileDescriptor from one, and
 * wraps that descriptor in a ParcelFileDescriptor built through a reflective constructor call.
 */
package app.hook;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

public class MemoryFileUtil {
    /**
     * Returns null instead of throwing when the MemoryFile constructor fails with IOException,
     * logging only the message, so callers must check for null.
     */
    public static MemoryFile createMemoryFile(String name, int size) {
        try {
            return new MemoryFile(name, size);
        } catch (IOException e) {
            HookUtils.logInfo(e.getMessage());
            return null;
        }
    }

    public static FileDescriptor getFileDescriptor(MemoryFile memoryFile) {
        if (memoryFile == null) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        return (FileDescriptor) ReflectUtil.invokeMethod(CipherStrings.decrypt(""), memoryFile, CipherStrings.decrypt(""));
    }

    public static ParcelFileDescriptor getParcelFileDescriptor(MemoryFile memoryFile) {
        if (memoryFile == null) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        // The constructor is looked up by the descriptor's runtime class, so it must declare
        // exactly that parameter type; a failed lookup makes createInstance return null.
        return (ParcelFileDescriptor) ReflectUtil.createInstance(CipherStrings.decrypt(""), getFileDescriptor(memoryFile));
    }
}
