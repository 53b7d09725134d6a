package hotfix.config

/**
 * 热修复配置
 *
 * @param log [Logger2]，日志
 * @param errorReporter [ErrorReporter]，错误上报
 * @param tracker [Tracker]
 */
class HotfixSettings(
        val log: Logger2,
        val errorReporter: ErrorReporter,
        val tracker: Tracker
)
