package app.dialog.report;

/**
 * Where {@link FallbackReporter} sends its reports; null sends them to the log only.
 */
public final class ReporterConfig {

    public final String endpoint;

    public ReporterConfig(String endpoint) {
        this.endpoint = endpoint;
    }
}
