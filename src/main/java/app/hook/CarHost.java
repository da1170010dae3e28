/*
 * Lets hooks and listeners reach their host's car service and send keys through it.
 */
package app.hook;

public interface CarHost {

    CarService fetchService();

    void sendKeyEvent(int keyCode);
}
