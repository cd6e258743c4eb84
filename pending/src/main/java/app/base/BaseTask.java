/*
 * Abstract base that adds nothing to ProtocolTask; subclasses get ProtocolTask's members
 * unchanged.
 */
package app.base;

import app.socket.protocol.ProtocolTask;

public abstract class BaseTask extends ProtocolTask {
}
