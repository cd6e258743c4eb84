package app.holder;

import signup.SignUpStore;

/**
 * Holds one SignUpForm in memory; it is null until setValue is called.
 */
public final class ValueHolder implements SignUpStore {

    private SignUpForm value;

    @Override
    public SignUpForm getValue() {
        return value;
    }

    @Override
    public void setValue(SignUpForm value) {
        this.value = value;
    }

}
