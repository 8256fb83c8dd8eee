package trikita.anvil;

public final class R {
}
