/*
 * Hooks a framework method that delivers key messages. For each message it reads pairs of key code
 * and value and tracks each held key in host.cache as a PressState. A one-second timer per press
 * marks it as long and may play the click sound early. On release, the press goes to the car
 * service's updateSlot while the service is busy. Otherwise a short press of key 5 or 6 in state
 * 43 becomes a media previous or next key event, or the press triggers a matching slot in
 * SlotManager. A handled message is ended by setting a null result on the hooked call.
 */
package app.hook;

import android.media.AudioManager;
import android.os.RemoteException;
import android.view.KeyEvent;

import app.hook.event.PackageHook;
import app.hook.framework.HookBridge;
import app.hook.framework.HookCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class KeySoundHook {

    public HookModule host;
    /**
     * Shared SlotManager instance; slots are loaded once here and reloaded when the car service
     * reports isReady.
     */
    public SlotManager slotManager;


    public KeySoundHook(HookModule hook) {
        this.host = hook;
        this.slotManager = SlotManager.getInstance(hook);
        this.slotManager.loadSlots();
    }

    // 短按 5/6 键、开关已开启且状态为 43 时成立
    public final boolean matchesKeyCondition(int keyCode, boolean longPress, int state) {
        // The setting is read on every call with a false default, so an absent setting disables
        // the match. Example: key 6, short, setting on, state 43 gives true; the same key with
        // longPress true gives false.
        return !longPress && (keyCode == 5 || keyCode == 6) && HookUtils.getBoolean(CipherStrings.decrypt(""), false) && state == 43;
    }

    /**
     * 播放按键音
     */
    public void playClickSound() {
        try {
            // The service name comes from CipherStrings; a null manager skips the sound, and any
            // error is only logged.
            AudioManager audioManager = (AudioManager) host.getContext().getSystemService(CipherStrings.decrypt(""));
            if (audioManager != null) {
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
            }
        } catch (Throwable th) {
            HookUtils.logError(th);
        }
    }

    /**
     * 挂钩按键消息
     *
     * @param eventData 包加载事件
     */
    public void hookKeySounds(PackageHook.PackageEvent eventData) {
        // The target class, method name and parameter type all come from CipherStrings, and any
        // failure to install the hook is only logged.
        try {
            // hook按键消息
            HookBridge.hookMethod(CipherStrings.decrypt(""), eventData.classLoader,
                    CipherStrings.decrypt(""),
                    CipherStrings.decrypt(""),
                    new HookCallback() {
                        @Override
                        public void beforeHookedMethod(HookParam param) throws RemoteException {
                            // 获取车辆服务
                            CarService carService = host.fetchService();
                            if (carService == null) {
                                return;
                            }
                            // 获取消息类型
                            int messageType = (Integer) HookBridge.getValue(param.args[0], CipherStrings.decrypt(""));
                            int messageArg = (Integer) HookBridge.getValue(param.args[0], CipherStrings.decrypt(""));
                            int messageSubArg = (Integer) HookBridge.getValue(param.args[0], CipherStrings.decrypt(""));
                            // 范围内的类型 2 消息不处理
                            if (messageType == 2 && messageArg > 0 && messageArg <= 0x7f && messageSubArg > 0 && messageSubArg <= 0xcf) {
                                return;
                            }

                            // 获取按键内容
                            ArrayList dataSet = (ArrayList) HookBridge.invokeMethod(param.thisObject, CipherStrings.decrypt(""), param.args[0]);
                            if (dataSet == null) {
                                return;
                            }
                            int dataSize = dataSet.size();
                            // Reload slots and clear the flag, so one refresh request causes
                            // exactly one reload.
                            if (carService.isReady()) {
                                slotManager.loadSlots();
                                carService.setLocked(false);
                            }
                            // These three values are read once per message. The timer tasks
                            // capture them, so a long press is judged by the state at key-down,
                            // not at the moment the timer fires.
                            boolean isBusy = carService.isBusy();
                            int currentState = carService.readStatus();
                            boolean slotsEnabled = HookUtils.getBoolean(CipherStrings.decrypt(""), false);
                            for (int i = 0; i < dataSize / 2; i++) {
                                int eventCode = (Integer) dataSet.get(i * 2);
                                int eventValue = (Integer) dataSet.get((i * 2) + 1);
                                // No cached PressState means the key is not currently held.
                                PressState pressState = host.cache.get(eventCode);
                                // 按键按下
                                if (pressState == null) {
                                    // A value of 0 with no cached press is a stray release and is
                                    // skipped by the continue below.
                                    if (eventValue > 0) {
                                        PressState newPress = new PressState(eventCode, eventValue);
                                        host.cache.put(eventCode, newPress);
                                        newPress.timer = new Timer();
                                        // After 1000 ms the press counts as long. If a busy
                                        // service or an enabled long-press slot will take it, the
                                        // click plays now and pending is cleared, so the release
                                        // does not play it again.
                                        newPress.timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                newPress.fired = true;
                                                // 系统处于繁忙状态
                                                if (isBusy || slotsEnabled && slotManager.hasSlot(eventCode, true) == 1) {
                                                    newPress.pending = false;
                                                    playClickSound();
                                                }
                                            }
                                        }, 1000L);
                                        // The key-down is consumed when the service is busy, the
                                        // media-key condition holds for a short press, or an
                                        // enabled short-press slot exists. Returning also skips
                                        // any remaining pairs in the message.
                                        if (!isBusy && !matchesKeyCondition(eventCode, false, currentState) && (!slotsEnabled || slotManager.hasSlot(eventCode, false) != 1)) {
                                            continue;
                                        }
                                        param.setResult(null);
                                        return;
                                    }
                                    continue;
                                    // 按键松开
                                } else if (eventValue == 0) {
                                    // The timer is cancelled before removal, so a release within a
                                    // second leaves fired false and the press is treated as short.
                                    pressState.timer.cancel();
                                    pressState.timer = null;
                                    host.cache.remove(eventCode);
                                    // 系统处于繁忙状态
                                    if (isBusy) {
                                        if (pressState.pending) {
                                            playClickSound();
                                        }
                                        carService.updateSlot(eventCode, pressState.fired);
                                        param.setResult(null);
                                        return;
                                    }

                                    // 检查是否要转换为媒体键
                                    if (matchesKeyCondition(eventCode, pressState.fired, currentState)) {
                                        if (pressState.pending) {
                                            playClickSound();
                                        }
                                        param.setResult(null);
                                        int keyCode = eventCode == 5 ? KeyEvent.KEYCODE_MEDIA_PREVIOUS : KeyEvent.KEYCODE_MEDIA_NEXT;
                                        host.sendKeyEvent(keyCode);
                                        return;
                                    }
                                    // 检查槽位是否处理此按键
                                    if (slotsEnabled && slotManager.triggerSlot(eventCode, pressState.fired) == 1) {
                                        if (pressState.pending) {
                                            playClickSound();
                                        }
                                        param.setResult(null);
                                        return;
                                    }
                                }
                            }
                        }
                    });
        } catch (Throwable th) {
            // 方法错误
            HookUtils.logError(th);
        }
    }

    /**
     * Per-key press record kept in host.cache from key-down to key-up; the constructor arguments
     * are not stored.
     */
    public class PressState {
        public Timer timer;
        /**
         * Written on the timer thread and read on the hook thread, hence volatile; true once the
         * press has lasted 1000 ms.
         */
        public volatile boolean fired = false;
        /**
         * True until the timer plays the click, so at most one click plays per press.
         */
        public volatile boolean pending = true;

        public PressState(int keyCode, int value) {
        }
    }
}
