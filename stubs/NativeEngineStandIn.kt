/*
 * Stand-in for the native lighting engine (the library "MaizeDMXEngine" that Engine loads and calls
 * through its `external` functions). The real engine plays the project and sends DMX over Art-Net
 * and sACN; it is not part of this project and is not rebuilt here. This Robolectric shadow of
 * Engine keeps the open project in memory, in a plain JSON form of its own (see sample-project.json),
 * answers Engine's calls on it and calls Engine back as the engine does. It sends no DMX, and fades
 * are instant.
 */
package com.norbero.maizedmx.mobile.stubs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.norbero.maizedmx.mobile.engine.CueInfo
import com.norbero.maizedmx.mobile.engine.CuelistInfo
import com.norbero.maizedmx.mobile.engine.Engine
import com.norbero.maizedmx.mobile.engine.ExecutorInfo
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Keeps one Project parsed by Gson and answers Engine's native calls from it; openProject,
 * operateMainCuelist with a valid main cuelist, and the executor calls then call Engine back so
 * the app re-reads what changed, while the output setters call nothing back. Because currentCue
 * and held are transient, Gson neither reads nor writes them: a freshly opened project starts each
 * cuelist at -1 with no button held, and saveProject drops both.
 */
@Implements(className = "com.norbero.maizedmx.mobile.engine.Engine", isInAndroidSdk = false)
class NativeEngineStandIn {
    class Cue(val id: String = "", val name: String = "", val fadeTime: Float = 0f)

    class Cuelist(val name: String = "", val cues: List<Cue> = emptyList()) {
        @Transient var currentCue = -1
    }

    class Executor(
        val bank: Int = 1,
        val index: Int = 1,
        val name: String = "",
        val isButton: Boolean = false,
        val buttonName: String = "",
        val mode: Int = 1,
        var faderValue: Float = 0f
    ) {
        @Transient var held = false
        val isActive get() = faderValue > 0f || held
    }

    class Output(
        var networkAdapter: String = "",
        var artNetIP: String = "",
        var artNetEnabled: Boolean = false,
        var sACNEnabled: Boolean = false
    )

    class Project(
        val name: String = "",
        var mainCuelist: Int = -1,
        val cuelists: List<Cuelist> = emptyList(),
        val executors: List<Executor> = emptyList(),
        val output: Output = Output()
    )

    private val gson = Gson()
    private var project = Project()
    private var paused = false

    @Implementation
    fun initializeEngine(appContext: Context) {
    }

    @Implementation
    fun openProject(json: String): Boolean {
        project = try {
            gson.fromJson(json, Project::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return false
        paused = false
        Engine.projectChanged()
        for (executor in project.executors) {
            Engine.executorChanged(executor.bank, executor.index)
        }
        return true
    }

    @Implementation
    fun saveProject(filename: String) {
        File(filename).writeText(gson.toJson(project))
    }

    @Implementation
    fun getProjectName(): String = project.name

    @Implementation
    fun getAllCuelists(): Array<String> = project.cuelists.map { it.name }.toTypedArray()

    @Implementation
    fun getCuelistInfo(index: Int, info: CuelistInfo) {
        val cuelist = project.cuelists.getOrNull(index) ?: return
        fill(info, "name" to cuelist.name, "currentCueIndex" to cuelist.currentCue, "cueCount" to cuelist.cues.size)
    }

    @Implementation
    fun getCueInfo(cueListIndex: Int, cueIndex: Int, info: CueInfo) {
        val cuelist = project.cuelists.getOrNull(cueListIndex) ?: return
        val cue = cuelist.cues.getOrNull(cueIndex) ?: return
        val progress = if (cueIndex <= cuelist.currentCue) 1f else 0f
        fill(info, "id" to cue.id, "name" to cue.name, "progress" to progress, "fadeTime" to cue.fadeTime, "index" to cueIndex)
    }

    @Implementation
    fun getMainExecutorCueListIndex(): Int = project.mainCuelist

    @Implementation
    fun setMainExecutorCuelist(index: Int) {
        project.mainCuelist = index
    }

    /** Actions: 0 go to the next cue, 1 pause, 2 resume, 3 go to cueIndex. Pause holds the list. */
    @Implementation
    fun operateMainCuelist(action: Int, cueIndex: Int) {
        val cuelist = project.cuelists.getOrNull(project.mainCuelist) ?: return
        when (action) {
            0 -> if (!paused && cuelist.currentCue < cuelist.cues.size - 1) cuelist.currentCue++
            1 -> paused = true
            2 -> paused = false
            3 -> if (!paused && cueIndex in cuelist.cues.indices) cuelist.currentCue = cueIndex
        }
        Engine.cuelistChanged()
    }

    private fun executor(bank: Int, index: Int) =
        project.executors.firstOrNull { it.bank == bank && it.index == index }

    @Implementation
    fun getExecutorInfo(bank: Int, index: Int, info: ExecutorInfo) {
        val executor = executor(bank, index) ?: return
        fill(
            info, "name" to executor.name, "isButton" to executor.isButton, "faderValue" to executor.faderValue,
            "isActive" to executor.isActive, "buttonName" to executor.buttonName, "mode" to executor.mode
        )
    }

    @Implementation
    fun pressExecutorButton(bank: Int, index: Int, buttonIndex: Int, down: Boolean) {
        executor(bank, index)?.held = down
        Engine.executorChanged(bank, index)
    }

    @Implementation
    fun setExecutorFaderValue(bank: Int, index: Int, value: Float) {
        executor(bank, index)?.faderValue = value
        Engine.executorChanged(bank, index)
    }

    @Implementation
    fun allOff() {
        for (executor in project.executors) {
            executor.faderValue = 0f
            executor.held = false
            Engine.executorChanged(executor.bank, executor.index)
        }
    }

    @Implementation
    fun getLocalAddresses(): Array<String> =
        NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .filterIsInstance<Inet4Address>()
            .map { it.hostAddress!! }
            .toTypedArray()

    @Implementation
    fun isNetworkRunning(): Boolean = project.output.networkAdapter in getLocalAddresses()

    @Implementation
    fun getNetworkAdapterIP(): String = project.output.networkAdapter

    @Implementation
    fun setNetworkAdapterIP(localIP: String) {
        project.output.networkAdapter = localIP
    }

    @Implementation
    fun getArtNetIP(): String = project.output.artNetIP

    @Implementation
    fun setArtNetIP(ip: String) {
        project.output.artNetIP = ip
    }

    @Implementation
    fun getArtNetError(): String {
        val parts = Regex("""(\d{1,3})\.(\d{1,3})\.(\d{1,3})\.(\d{1,3})""").matchEntire(project.output.artNetIP)
        return if (parts != null && parts.groupValues.drop(1).all { it.toInt() <= 255 }) ""
        else "Art-Net IP is not an IPv4 address"
    }

    @Implementation
    fun isArtNetEnabled(): Boolean = project.output.artNetEnabled

    @Implementation
    fun setArtNetEnable(enable: Boolean) {
        project.output.artNetEnabled = enable
    }

    @Implementation
    fun isSACNEnabled(): Boolean = project.output.sACNEnabled

    @Implementation
    fun setACNEnable(enable: Boolean) {
        project.output.sACNEnabled = enable
    }

    /** Sets the info objects' fields, final ones included, as the native engine does. */
    private fun fill(info: Any, vararg values: Pair<String, Any>) {
        for ((name, value) in values) {
            info.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(info, value)
        }
    }
}
