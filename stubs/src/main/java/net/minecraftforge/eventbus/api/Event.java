// Stand-in for Forge's Event: the base of every event posted on an event bus.
package net.minecraftforge.eventbus.api;

/** Base event: cancel flag (for cancelable events) and a result. */
public class Event {
    /** The answer an event with a result gives. */
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    /** Whether this event can be canceled; cancelable events override this to return true. */
    public boolean isCancelable() { return false; }

    /** Whether a listener canceled this event. */
    public boolean isCanceled() { return canceled; }

    /** Cancels (or un-cancels) the event; only allowed on cancelable events. */
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Event is not cancelable: " + getClass().getName());
        canceled = cancel;
    }

    /** The result set by listeners (DEFAULT when none). */
    public Result getResult() { return result; }

    /** Sets the result. */
    public void setResult(Result value) { result = value; }
}
