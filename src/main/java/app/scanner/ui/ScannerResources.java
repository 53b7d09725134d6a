/*
 * Holds one hard-coded integer resource identifier, named scanner_beep, for scanner code.
 */
package app.scanner.ui;

public final class ScannerResources {
    public static final int scanner_beep = 2131689509;
}
