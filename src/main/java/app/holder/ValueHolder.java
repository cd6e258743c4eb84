package app.holder;

import signup.SignUpStore;

/**
 * Holds one SignUpForm in memory; it is null until setData is called.
 */
public final class ValueHolder implements SignUpStore {

    private SignUpForm value;

    @Override
    public SignUpForm getData() {
        return value;
    }

    @Override
    public void setData(SignUpForm value) {
        this.value = value;
    }

}
