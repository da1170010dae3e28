/*
 * Keeps up to ten key bindings, each pairing a key code and press type with a named action, loaded
 * from stored strings when the singleton is first created. hasSlot reports whether a key press is
 * bound, and triggerSlot runs the first matching binding. A name with a fixed four-character
 * prefix that matches one of five known names becomes a media key event sent through the CarHost.
 * Any other name is forwarded as a command through the CarService the host returns.
 */
package app.hook;

import android.os.RemoteException;
import android.view.KeyEvent;

public class SlotManager {
    /**
     * Set by getInstance; loadSlots writes into this object rather than into this, so it has to be
     * assigned before loading.
     */
    public static SlotManager instance;
    public CarHost host;
    public Slot[] slots;

    public SlotManager(final CarHost host) {
        this.slots = new Slot[10];
        this.host = host;
    }

    /**
     * Synchronized so that concurrent first calls build a single manager; the host passed on any
     * later call is ignored.
     */
    public static synchronized SlotManager getInstance(final CarHost host) {
        if (instance == null) {
            instance = new SlotManager(host);
            // Runs after instance is assigned because loadSlots fills SlotManager.instance.slots,
            // which would still be null before that.
            instance.loadSlots();
        }
        return instance;
    }

    public void loadSlots() {
        for (int i = 0; i < 10; ++i) {
            try {
                // Slot i is read from a stored string whose key is a fixed prefix plus i, and an
                // empty string, the default when nothing is stored, means no binding.
                final String entry = HookUtils.getString(CipherStrings.decrypt("") + i, "");
                if (!entry.isEmpty()) {
                    final String[] split = entry.split(CipherStrings.decrypt(""));
                    // An entry needs at least four fields: field 0 is the key code, field 1 the
                    // action name, and field 3 marks a long-press binding when it equals a fixed
                    // marker. Fewer fields, or a non-numeric field 0, throw and leave that slot
                    // unchanged.
                    if (split[3].equals(CipherStrings.decrypt(""))) {
                        SlotManager.instance.slots[i] = new Slot(Integer.valueOf(split[0]), split[1], "", true);
                    } else {
                        SlotManager.instance.slots[i] = new Slot(Integer.valueOf(split[0]), split[1], "", false);
                    }
                } else {
                    SlotManager.instance.slots[i] = null;
                }
            } catch (Exception ex) {
                // a malformed entry is skipped; the remaining slots still load
            }
        }
    }

    /**
     * Returns 1 when any slot has this key code and press type and 0 otherwise; empty slots are
     * skipped.
     */
    public int hasSlot(final int keyCode, final boolean longPress) {
        for (int i = 0; i < 10; ++i) {
            if (this.slots[i] != null) {
                if (this.slots[i].keyCode == keyCode && longPress == this.slots[i].longPress) {
                    return 1;
                }
            }
        }
        return 0;
    }


    /**
     * Returns 1 after handling the first matching slot, even if dispatch threw RemoteException,
     * and 0 when no slot matches. n is reused for the resulting key code, but it only changes
     * inside the matching slot and the method returns right after, so the loop comparisons are
     * unaffected.
     */
    public int triggerSlot(int n, boolean longPress) {
        for (int i = 0; i < 10; ++i) {
            if (this.slots[i] != null) {
                if (this.slots[i].keyCode == n && longPress == this.slots[i].longPress) {
                    final String name = this.slots[i].name;
                    try {
                        if (name.length() >= 4 && name.substring(0, 4).equals(CipherStrings.decrypt(""))) {
                            n = -1;
                            // Switches on hashCode with an equals check inside each case, so a
                            // different name sharing one of these hashes leaves n at -1; the five
                            // names map to indexes 0 to 4.
                            switch (name.hashCode()) {
                                case -1757075603: {
                                    if (name.equals(CipherStrings.decrypt(""))) {
                                        n = 4;
                                        break;
                                    }
                                    break;
                                }
                                case 1405788842: {
                                    if (name.equals(CipherStrings.decrypt(""))) {
                                        n = 0;
                                        break;
                                    }
                                    break;
                                }
                                case 1405723241: {
                                    if (name.equals(CipherStrings.decrypt(""))) {
                                        n = 3;
                                        break;
                                    }
                                    break;
                                }
                                case 1327563809: {
                                    if (name.equals(CipherStrings.decrypt(""))) {
                                        n = 2;
                                        break;
                                    }
                                    break;
                                }
                                case 629472576: {
                                    if (name.equals(CipherStrings.decrypt(""))) {
                                        n = 1;
                                        break;
                                    }
                                    break;
                                }
                            }
                            // media key codes: play, pause, play/pause, next, previous
                            switch (n) {
                                // For example, a name matched under case 1405788842 gets index 0,
                                // and this switch turns it into KEYCODE_MEDIA_PLAY, which is 126.
                                case 0: {
                                    n = KeyEvent.KEYCODE_MEDIA_PLAY;
                                    break;
                                }
                                case 1: {
                                    n = KeyEvent.KEYCODE_MEDIA_PAUSE;
                                    break;
                                }
                                case 2: {
                                    n = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                                    break;
                                }
                                case 3: {
                                    n = KeyEvent.KEYCODE_MEDIA_NEXT;
                                    break;
                                }
                                case 4: {
                                    n = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                                    break;
                                }
                                default: {
                                    n = -1;
                                    break;
                                }
                            }
                        } else {
                            // A name shorter than four characters, or one without the prefix,
                            // always goes to the service as a command.
                            n = -1;
                        }
                        // A resolved key code goes to the host as a key event, while -1 sends the
                        // raw name through sendCommand.
                        if (n != -1) {
                            this.host.sendKeyEvent(n);
                        } else {
                            this.host.fetchService().sendCommand(name);
                        }
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * A single binding as parsed by loadSlots; because it is an inner class, each Slot also holds
     * a reference to its SlotManager.
     */
    public class Slot {
        public int keyCode;
        public String name;
        public boolean longPress;


        public Slot(final int keyCode, final String name, final String s, final boolean longPress) {
            this.keyCode = keyCode;
            this.name = name;
            this.longPress = longPress;
        }
    }

}
