package hotfix.config

/**
 * 热修复配置
 *
 * @param log [HotfixLogger]，日志
 * @param errorReporter [ErrorReporter]，错误上报
 * @param tracker [Tracker]
 */
class HotfixSettings(
        val log: HotfixLogger,
        val errorReporter: ErrorReporter,
        val tracker: Tracker
)
