/*
 * Command-support check that passes a ReaderConfig only when its property map contains every
 * required key.
 */
package app.cardreader.config;

import com.torlatro.sdk.feature.cardreader.readers.configuration.CommandSupport;

import java.util.Collection;
import java.util.Set;

public final class RequiredKeysPredicate implements CommandSupport {
  public final Set requiredKeys;

  public RequiredKeysPredicate(Set requiredKeys) {
    super();
    this.requiredKeys = requiredKeys;
  }

  @Override
  public boolean supports(ReaderConfig config) {
    Set keys = this.requiredKeys;
    // An empty required set skips the loop and yields true. For required {A, B} and properties
    // with only A, the loop returns false at B.
    if (!(keys instanceof Collection) || !((Collection) keys).isEmpty()) {
      for (String key : (Set<String>) keys) {
        if (!config.getProperties().containsKey(key)) {
          return false;
        }
      }
    }

    return true;
  }
}
