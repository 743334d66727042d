/*
 * Passes parse events on to an optional sink, and builds parsed nodes through a shared helper that
 * is given this handler.
 */
package app.xml.handler;

import app.Parser;
import app.model.ParseEvent;
import app.xml.EventListener;
import app.xml.HandlerBase;
import app.xml.ParsedNode;

public class HandlerDelegate extends HandlerBase implements EventListener {
    /**
     * Set once at construction and may be null, in which case handleEvent discards every event.
     */
    private final EventSink target;

    protected HandlerDelegate(EventSink target) {
        this.target = target;
    }

    /**
     * Forwards the event to the wrapped sink, if there is one.
     */
    @Override
    public void handleEvent(ParseEvent event) {
        if (target != null) {
            target.accept(event);
        }
    }

    @Override
    protected ParsedNode createNode(Parser.Token event) {
        // The helper receives this handler along with the token.
        return HandlerSupport.newNode(this, event);
    }
}
