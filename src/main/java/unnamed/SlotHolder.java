package unnamed;

/**
 * Five slots: a screen's views (kind 0), or, made without a kind, a request builder whose third
 * slot holds its headers.
 */
public final class SlotHolder extends RequestBuilder {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    public SlotHolder(int kind) {
        this.kind = kind;
    }

    public SlotHolder() {
        this(-1);
        third = new HeadersBuilder(this);
    }
}
