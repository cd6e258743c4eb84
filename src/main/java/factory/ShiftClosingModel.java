/*
 * Immutable value of ten fields, nine longs and a flag, with equals, hashCode and toString
 * covering every field. Only the flag, the expected and actual amounts and their difference have
 * getters; the other fields are read only by copy$default, equals, hashCode and toString. copy
 * builds a new instance from all the values given, and copy$default lets a caller override chosen
 * fields while taking the rest from an existing model, as selected by a bit mask.
 */
package factory;

public final class ShiftClosingModel {
  private final long deviceShiftId;

  private final long beginning;

  /**
   * Values are plain longs; no unit, range or sign rule is enforced here.
   */
  private final long cashAmountAtTheBeginning;

  private final long paymentInCash;

  private final long refundInCash;

  private final long paidIn;

  private final long paidOut;

  private final long expectedAmountOfCash;

  private final long actualAmountOfCash;

  /**
   * Stored as given; nothing here ties it to whether actualAmountOfCash differs from
   * expectedAmountOfCash.
   */
  private final boolean actualAmountChanged;

  public ShiftClosingModel(
      long deviceShiftId,
      long beginning,
      long cashAmountAtTheBeginning,
      long paymentInCash,
      long refundInCash,
      long paidIn,
      long paidOut,
      long expectedAmountOfCash,
      long actualAmountOfCash,
      boolean actualAmountChanged) {
    this.deviceShiftId = deviceShiftId;
    this.beginning = beginning;
    this.cashAmountAtTheBeginning = cashAmountAtTheBeginning;
    this.paymentInCash = paymentInCash;
    this.refundInCash = refundInCash;
    this.paidIn = paidIn;
    this.paidOut = paidOut;
    this.expectedAmountOfCash = expectedAmountOfCash;
    this.actualAmountOfCash = actualAmountOfCash;
    this.actualAmountChanged = actualAmountChanged;
  }

  public final boolean getActualAmountChanged() {
    return this.actualAmountChanged;
  }

  /**
   * Actual minus expected, so a shortfall is negative: expected 5000 and actual 4800 give -200.
   * This is plain long subtraction, which wraps on overflow.
   */
  public final long getCashDifference() {
    return (this.actualAmountOfCash - this.expectedAmountOfCash);
  }

  public final long getActualAmountOfCash() {
    return this.actualAmountOfCash;
  }

  public final long getExpectedAmountOfCash() {
    return this.expectedAmountOfCash;
  }

  /**
   * Builds the new instance from the arguments alone; none of this object's fields are used.
   */
  public final ShiftClosingModel copy(
      long deviceShiftId,
      long beginning,
      long cashAmountAtTheBeginning,
      long paymentInCash,
      long refundInCash,
      long paidIn,
      long paidOut,
      long expectedAmountOfCash,
      long actualAmountOfCash,
      boolean actualAmountChanged) {
    return new ShiftClosingModel(
        deviceShiftId,
        beginning,
        cashAmountAtTheBeginning,
        paymentInCash,
        refundInCash,
        paidIn,
        paidOut,
        expectedAmountOfCash,
        actualAmountOfCash,
        actualAmountChanged);
  }

  // Each set bit in mask keeps the corresponding value of the given model.
  public static ShiftClosingModel copy$default(
          ShiftClosingModel model,
          long deviceShiftId,
          long beginning,
          long cashAmountAtTheBeginning,
          long paymentInCash,
          long refundInCash,
          long paidIn,
          long paidOut,
          long expectedAmountOfCash,
          long actualAmountOfCash,
          boolean actualAmountChanged,
          int mask,
          Object marker) {
    // Bits follow the constructor's parameter order, from 1 for deviceShiftId up to 512 for
    // actualAmountChanged. Example: mask 768 (256 + 512) keeps the model's actual amount and flag
    // and takes the other eight values from the arguments; mask 0 uses every argument. marker is
    // never read.
    if ((mask & 1) != 0) {
      deviceShiftId = model.deviceShiftId;
    }

    if ((mask & 2) != 0) {
      beginning = model.beginning;
    }

    if ((mask & 4) != 0) {
      cashAmountAtTheBeginning = model.cashAmountAtTheBeginning;
    }

    if ((mask & 8) != 0) {
      paymentInCash = model.paymentInCash;
    }

    if ((mask & 16) != 0) {
      refundInCash = model.refundInCash;
    }

    if ((mask & 32) != 0) {
      paidIn = model.paidIn;
    }

    if ((mask & 64) != 0) {
      paidOut = model.paidOut;
    }

    if ((mask & 128) != 0) {
      expectedAmountOfCash = model.expectedAmountOfCash;
    }

    if ((mask & 256) != 0) {
      actualAmountOfCash = model.actualAmountOfCash;
    }

    if ((mask & 512) != 0) {
      actualAmountChanged = model.actualAmountChanged;
    }

    // copy ignores its receiver's fields, so the model matters only through the values the mask
    // copied above.
    return model.copy(deviceShiftId, beginning, cashAmountAtTheBeginning, paymentInCash, refundInCash, paidIn,
            paidOut, expectedAmountOfCash, actualAmountOfCash, actualAmountChanged);
  }

  @Override
  public String toString() {
    // Lists every field in declaration order as name=value pairs inside ShiftClosingModel(...).
    return "ShiftClosingModel(deviceShiftId="
            + this.deviceShiftId
            + ", beginning="
            + this.beginning
            + ", cashAmountAtTheBeginning="
            + this.cashAmountAtTheBeginning
            + ", paymentInCash="
            + this.paymentInCash
            + ", refundInCash="
            + this.refundInCash
            + ", paidIn="
            + this.paidIn
            + ", paidOut="
            + this.paidOut
            + ", expectedAmountOfCash="
            + this.expectedAmountOfCash
            + ", actualAmountOfCash="
            + this.actualAmountOfCash
            + ", actualAmountChanged="
            + this.actualAmountChanged
            + ")";
  }

  @Override
  public int hashCode() {
    // Combines all ten field hashes in declaration order with multiplier 31, matching the fields
    // that equals compares.
    int deviceShiftIdHash = Long.hashCode(this.deviceShiftId);
    int beginningHash = Long.hashCode(this.beginning);
    int cashAtBeginningHash = Long.hashCode(this.cashAmountAtTheBeginning);
    int paymentInCashHash = Long.hashCode(this.paymentInCash);
    int refundInCashHash = Long.hashCode(this.refundInCash);
    int paidInHash = Long.hashCode(this.paidIn);
    int paidOutHash = Long.hashCode(this.paidOut);
    int expectedHash = Long.hashCode(this.expectedAmountOfCash);
    int actualHash = Long.hashCode(this.actualAmountOfCash);
    int actualChangedHash = Boolean.hashCode(this.actualAmountChanged);
    // For two fields with hashes 1 and 2 the running value would be 1 * 31 + 2 = 33 before the
    // next multiply; int overflow simply wraps.
    return ((((((((deviceShiftIdHash * 31 + beginningHash) * 31 + cashAtBeginningHash) * 31 + paymentInCashHash) * 31
                    + refundInCashHash) * 31 + paidInHash) * 31
                    + paidOutHash)
                    * 31
                    + expectedHash)
                    * 31
                    + actualHash)
            * 31
            + actualChangedHash;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once; anything that is not a ShiftClosingModel, null
    // included, is unequal, and the first differing field returns false.
    if (this != other) {
      if (other instanceof ShiftClosingModel) {
        ShiftClosingModel model = (ShiftClosingModel) other;
        if (this.deviceShiftId != model.deviceShiftId) {
          return false;
        }

        if (this.beginning != model.beginning) {
          return false;
        }

        if (this.cashAmountAtTheBeginning != model.cashAmountAtTheBeginning) {
          return false;
        }

        if (this.paymentInCash != model.paymentInCash) {
          return false;
        }

        if (this.refundInCash != model.refundInCash) {
          return false;
        }

        if (this.paidIn != model.paidIn) {
          return false;
        }

        if (this.paidOut != model.paidOut) {
          return false;
        }

        if (this.expectedAmountOfCash != model.expectedAmountOfCash) {
          return false;
        }

        if (this.actualAmountOfCash != model.actualAmountOfCash) {
          return false;
        }

        if (this.actualAmountChanged != model.actualAmountChanged) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }
}
