/*
 * Declares one method that returns an RxJava Scheduler, leaving the choice of scheduler to
 * implementations.
 */
package threading2;

import io.reactivex.Scheduler;

public interface PermissionSource {

    Scheduler observePermission();
}
