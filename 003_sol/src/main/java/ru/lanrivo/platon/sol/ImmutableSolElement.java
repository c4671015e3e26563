package ru.lanrivo.platon.sol;

/**
 * A sol element whose name, type and value are fixed when it is read.
 */
class ImmutableSolElement implements SolElement {
    private final String name;
    private final int type;
    private final Object value;

    ImmutableSolElement(String name, int type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public int type() {
        return type;
    }

    public Object value() {
        return value;
    }

    @Override
    public String toString() {
        return name == null ? String.valueOf(value) : name + "=" + value;
    }
}
