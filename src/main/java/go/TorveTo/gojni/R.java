package go.TorveTo.gojni;

public final class R {
    private R() {}
}
