/*
 * Mutable box for one Object, which may be null. The constructor sets the value through setValue.
 */
package app.events;

public class ValueHolder {
    private Object value;
    public ValueHolder(Object value){
        setValue(value);
    }
    public final Object getValue() {
        return value;
    }
    public final void setValue(Object value) {
        this.value = value;
    }
}
