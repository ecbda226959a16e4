// Stand-in for orhanobut's Logger settings, as Logger.a() hands them out: the log level that
// Logger obeys.
package com.orhanobut.logger;

public final class Settings {

    private LogLevel logLevel = LogLevel.FULL;

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    LogLevel getLogLevel() {
        return logLevel;
    }
}
