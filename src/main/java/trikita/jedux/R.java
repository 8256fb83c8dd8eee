package trikita.jedux;

public final class R {
}
