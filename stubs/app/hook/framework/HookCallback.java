/*
 * Stand-in for the hook framework's method callback: run before the hooked method, it can
 * set the method's result, and the method is then skipped.
 */
package app.hook.framework;

public abstract class HookCallback {

    protected abstract void beforeHookedMethod(HookParam param) throws Throwable;

    public static class HookParam {
        public Object thisObject;
        public Object[] args;
        Object result;
        boolean returnEarly;

        public void setResult(Object result) {
            this.result = result;
            this.returnEarly = true;
        }
    }
}
