package com.ralsavex.module.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import app.module.registry.BootModule
import app.module.registry.BootRegistry
import app.module.registry.BootStep
import boot.exception.BootLogger
import com.ralsavex.module.core.boot.BootDispatcher
import com.ralsavex.module.core.boot.BootProcess

/**
 * Runs the app's boot steps (the @BootModule classes listed in [BootRegistry]) once each, a step
 * after the steps it depends on, in the process and on the thread its annotation names.
 */
object ModuleManager {

    private const val TAG = "ModuleManager"

    /** The config of the last init call; null until init runs. */
    @JvmStatic
    @Volatile
    var config: ModuleConfig? = null
        private set

    private val done = HashSet<Class<out BootStep>>()

    @JvmStatic
    fun init(config: ModuleConfig) {
        this.config = config
        val steps = order(BootRegistry.STEPS)
        val processName = processName(config.application)
        val mainProcess = processName == null || processName == config.application.packageName
        val mainSteps = ArrayList<Class<out BootStep>>()
        for (step in steps) {
            val module = step.getAnnotation(BootModule::class.java)
            if (module.process == BootProcess.MAIN && !mainProcess) continue
            when (module.dispatcher) {
                BootDispatcher.MAIN -> mainSteps.add(step)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runAll(mainSteps, config)
        } else {
            Handler(Looper.getMainLooper()).post { runAll(mainSteps, config) }
        }
    }

    private fun runAll(steps: List<Class<out BootStep>>, config: ModuleConfig) {
        for (step in steps) {
            if (!synchronized(done) { done.add(step) }) continue
            val name = step.getAnnotation(BootModule::class.java).name
            val start = System.currentTimeMillis()
            try {
                val constructor = step.getDeclaredConstructor()
                constructor.isAccessible = true
                constructor.newInstance().execute(config)
                BootLogger.INSTANCE.log("boot step $name done in ${System.currentTimeMillis() - start}ms")
            } catch (e: Throwable) {
                // A failed step is logged and the others go on; in debug builds BootLogger aborts
                // startup with a BootException instead.
                val cause = (e as? java.lang.reflect.InvocationTargetException)?.targetException ?: e
                Log.e(TAG, "boot step $name (${step.name}) failed", cause)
                BootLogger.INSTANCE.raise("boot step $name failed", cause)
            }
        }
    }

    /**
     * Orders the steps so that each comes after its dependencies. A step whose `override` names
     * another step replaces it: the named step does not run, and steps depending on it wait for
     * the replacement. A dependency that is not registered is skipped.
     */
    private fun order(registered: List<Class<out BootStep>>): List<Class<out BootStep>> {
        val replacedBy = HashMap<Class<out BootStep>, Class<out BootStep>>()
        for (step in registered) {
            val target = step.getAnnotation(BootModule::class.java).override.java
            if (target != BootStep::class.java) replacedBy[target] = step
        }
        val steps = registered.filter { it !in replacedBy }
        val result = LinkedHashSet<Class<out BootStep>>()
        val visiting = HashSet<Class<out BootStep>>()
        fun visit(step: Class<out BootStep>) {
            if (step in result) return
            if (!visiting.add(step)) {
                BootLogger.INSTANCE.raise("boot step ${step.name} is part of a dependency cycle", null)
                return
            }
            for (dependency in step.getAnnotation(BootModule::class.java).dependencies) {
                val actual = replacedBy[dependency.java] ?: dependency.java
                if (actual in steps) visit(actual)
                else BootLogger.INSTANCE.log("boot step ${step.name}: dependency ${actual.name} is not registered")
            }
            visiting.remove(step)
            result.add(step)
        }
        steps.forEach { visit(it) }
        return result.toList()
    }

    private fun processName(app: Application): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()?.let { return it }
        }
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
