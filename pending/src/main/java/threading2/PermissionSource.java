package threading2;

import io.reactivex.v_2;

/**
 * Source of permission state; callers receive whatever observePermission returns.
 */
public interface PermissionSource {

    v_2 observePermission();
}
