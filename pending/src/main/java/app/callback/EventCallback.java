/*
 * Callback interface that receives an event object together with the AuthTrigger that raised it.
 */
package app.callback;

public interface EventCallback {
    void onEvent(AuthTrigger trigger, Object event);

}
