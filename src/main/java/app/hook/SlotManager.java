package app.hook;

import android.os.RemoteException;
import android.view.KeyEvent;

public class SlotManager {
    public static SlotManager instance;
    public CarHost service;
    public Slot[] slots;

    public SlotManager(final CarHost service) {
        this.slots = new Slot[10];
        this.service = service;
    }

    public static synchronized SlotManager getInstance(final CarHost service) {
        if (SlotManager.instance == null) {
            (SlotManager.instance = new SlotManager(service)).loadSlots();
        }
        return SlotManager.instance;
    }

    public void loadSlots() {
        for (int i = 0; i < 10; ++i) {
            try {
                final String string;
                if (!(string = HookUtils.getString(CipherStrings.decrypt("") + i, "")).isEmpty()) {
                    final String[] split;
                    if ((split = string.split(CipherStrings.decrypt("")))[3].equals(CipherStrings.decrypt(""))) {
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

    public int hasSlot(final int n, final boolean b) {
        for (int i = 0; i < 10; ++i) {
            if (this.slots[i] != null) {
                final int slotId = this.slots[i].slotId;
                final boolean enabled = this.slots[i].enabled;
                if (slotId == n && b == enabled) {
                    return 1;
                }
            }
        }
        return 0;
    }


    public int triggerSlot(int n, boolean b) {
        for (int i = 0; i < 10; ++i) {
            if (this.slots[i] != null) {
                final int slotId = this.slots[i].slotId;
                final boolean enabled = this.slots[i].enabled;
                if (slotId == n && b == enabled) {
                    final String name = this.slots[i].name;
                    try {
                        final String decrypt;
                        if (name.length() >= 4 && (decrypt = name.substring(0, 4)).equals(CipherStrings.decrypt(""))) {
                            n = -1;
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
                            n = -1;
                        }
                        if (n != -1) {
                            this.service.sendKeyEvent(n);
                        } else {
                            this.service.fetchService().sendCommand(name);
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

    public class Slot {
        public int slotId;
        public String name;
        public boolean enabled;


        public Slot(final int slotId, final String name, final String s, final boolean enabled) {
            this.slotId = slotId;
            this.name = name;
            this.enabled = enabled;
        }
    }

}
