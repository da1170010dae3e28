/*
 * Checks the reflection helpers by making standard String and StringBuilder calls by class and
 * method name, and checks that an empty class or method name is refused with
 * IllegalArgumentException. Also checks that the memory file helper returns a file of the length
 * asked for.
 */
package app.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void reflectionByNameAndEmptyNamesRefused() {
        // Constructor arguments follow the class name; here this picks StringBuilder(String).
        Object builder = ReflectUtil.createInstance("java.lang.StringBuilder", "car");
        assertEquals("car", builder.toString());
        assertEquals("cardata", ReflectUtil.invokeMethod("java.lang.String", "car", "concat", "data"));
        // invokeMethod returns Object, so length comes back boxed and compares as an Integer.
        assertEquals(3, ReflectUtil.invokeMethod("java.lang.String", "car", "length"));

        assertThrows(IllegalArgumentException.class, () -> ReflectUtil.createInstance(""));
        assertThrows(IllegalArgumentException.class, () -> ReflectUtil.invokeMethod("", "car", "length"));
        assertThrows(IllegalArgumentException.class, () -> ReflectUtil.invokeMethod("java.lang.String", "car", ""));
    }

    @Test
    public void memoryFileOfTheSizeAsked() {
        assertEquals(4096, MemoryFileUtil.createMemoryFile("car", 4096).length());
    }
}
