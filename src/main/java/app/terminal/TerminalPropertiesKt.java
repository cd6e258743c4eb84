/*
 * Static helpers that read terminal and merchant properties from an ObjectTypeInfo. Each helper
 * checks whether the object also implements an optional interface, reads the value from it and,
 * when the interface is absent or the value is null, returns a fixed default. Most strings default
 * to "" and the country to CountryCode.OTHER. The organization UUID falls back to the object's own
 * UUID, and the token status, raw locale string and gratuity percentage can be null.
 */
package app.terminal;

import com.torlatro.sdk.core.auth.TokenProviderStatus;
import com.torlatro.sdk.core.user.CountryCode;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

import app.user.ReaderProvisioning;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;

public abstract class TerminalPropertiesKt {
   public static final TokenProviderStatus getTokenStatus(ObjectTypeInfo info) {
      // Returns null for an object that isn't a TokenStatusProvider; a provider's own result is
      // returned as is, null included.
      TokenStatusProvider provider = info instanceof TokenStatusProvider ? (TokenStatusProvider) info : null;
      if (provider != null) {
         return provider.getTokenStatus();
      }
      return null;
   }

   public static final CountryCode getCountry(ObjectTypeInfo info) {
      MerchantInfo merchantInfo = info instanceof MerchantInfo ? (MerchantInfo) info : null;
      if (merchantInfo != null) {
         CountryCode countryId = merchantInfo.getCountryId();
         if (countryId != null) {
            return countryId;
         }
      }
      return CountryCode.OTHER;
   }

   public static final String getPublicName(ObjectTypeInfo info) {
      MerchantInfo merchantInfo = info instanceof MerchantInfo ? (MerchantInfo) info : null;
      if (merchantInfo != null) {
         String publicName = merchantInfo.getPublicName();
         if (publicName != null) {
            return publicName;
         }
      }
      return "";
   }

   public static final String getOrganizationUuid(ObjectTypeInfo info) {
      OrganizationInfo organizationInfo = info instanceof OrganizationInfo ? (OrganizationInfo) info : null;
      if (organizationInfo != null) {
         String organizationUuid = organizationInfo.getOrganizationUUID();
         if (organizationUuid != null) {
            return organizationUuid;
         }
      }
      // Without OrganizationInfo, or with a null organization UUID, the object's own getUuid() is
      // returned instead.
      return info.getUuid();
   }

   public static final Set<String> supportedReaders(ObjectTypeInfo info) {
      // ReaderConfig takes precedence. A null set from it falls through to TerminalConfig, so an
      // object implementing both uses its provisioned readers only when supportedReaders is null.
      ReaderConfig readerConfig = info instanceof ReaderConfig ? (ReaderConfig) info : null;
      if (readerConfig != null) {
         Set supportedReaders = readerConfig.getSupportedReaders();
         if (supportedReaders != null) {
            return supportedReaders;
         }
      }

      TerminalConfig terminalConfig = info instanceof TerminalConfig ? (TerminalConfig) info : null;
      if (terminalConfig != null) {
         ReaderProvisioning readers = terminalConfig.getReaders();
         if (readers != null) {
            List available = readers.getAvailable();
            if (available != null) {
               // The available list becomes a set, so duplicate reader names collapse: [a, b, a]
               // gives {a, b}.
               return CollectionsKt.toSet(available);
            }
         }
      }

      return SetsKt.emptySet();
   }

   public static final String terminalLocaleString(ObjectTypeInfo info) {
      ReaderConfig readerConfig = info instanceof ReaderConfig ? (ReaderConfig) info : null;
      if (readerConfig != null) {
         // Returned unparsed and possibly null; readerLocale() parses the same value.
         return readerConfig.getTerminalLocaleString();
      }
      return null;
   }

   public static final Locale readerLocale(ObjectTypeInfo info) {
      ReaderConfig readerConfig = info instanceof ReaderConfig ? (ReaderConfig) info : null;
      if (readerConfig != null) {
         String localeString = readerConfig.getTerminalLocaleString();
         if (localeString != null) {
            // Kotlin's Regex.split with limit 0 keeps trailing empty strings, so "en_US_" splits
            // into [en, US, ""], which is why the trim below is needed.
            List<String> parts = new Regex("_").split(localeString, 0);
            // Trailing empty parts are dropped before building the locale
            Collection<String> trimmed;
            trim: {
               if (!parts.isEmpty()) {
                  // Walks back from the end. When previous() returns the last non-empty part at
                  // index i, nextIndex() is i, so take(i + 1) keeps everything up to that part.
                  // For [en, US, ""] that gives i = 1 and the result [en, US]; if every part is
                  // empty, the loop runs out and the empty list is used.
                  ListIterator<String> iterator = parts.listIterator(parts.size());
                  while (iterator.hasPrevious()) {
                     if (iterator.previous().length() != 0) {
                        trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                        break trim;
                     }
                  }
               }
               trimmed = CollectionsKt.emptyList();
            }
            String[] codes = trimmed.toArray(new String[0]);
            // A language and a country build the locale, and any third part is ignored. "en" alone
            // builds a language-only locale, and "" gives null.
            if (codes.length == 0) {
               return null;
            }
            if (codes.length == 1) {
               return new Locale(codes[0]);
            }
            // Leading empty parts are kept, so "_US" builds a locale with an empty language and
            // country US, and "en_" trims to a language-only locale.
            return new Locale(codes[0], codes[1]);
         }
      }
      return null;
   }

   /**
    * Neither hash helper returns null: a missing HashedInfo or a null hash gives "".
    */
   public static final String userInfoHash(ObjectTypeInfo info) {
      HashedInfo hashedInfo = info instanceof HashedInfo ? (HashedInfo) info : null;
      if (hashedInfo != null) {
         String hash = hashedInfo.getUserInfoHash();
         if (hash != null) {
            return hash;
         }
      }
      return "";
   }

   public static final String transactionConfigHash(ObjectTypeInfo info) {
      HashedInfo hashedInfo = info instanceof HashedInfo ? (HashedInfo) info : null;
      if (hashedInfo != null) {
         String hash = hashedInfo.getTransactionConfigHash();
         if (hash != null) {
            return hash;
         }
      }
      return "";
   }

   public static final String gratuityMaxPercentage(ObjectTypeInfo info) {
      GratuityConfig gratuityConfig = info instanceof GratuityConfig ? (GratuityConfig) info : null;
      if (gratuityConfig != null) {
         // Unlike the string helpers above, this returns the value unchecked, so the result can be
         // null whether or not the object implements GratuityConfig.
         return gratuityConfig.getGratuityAmountMaxPercentage();
      }
      return null;
   }
}
