/*
 * Engine is a single shared bridge between the Compose UI, a native DMX library and a remote
 * project service. Compose state fields hold the loaded project, the selected cue list and
 * per-executor info, and composables reading them recompose when they change. Most control calls
 * go straight to native functions. Projects flow from check (is an update available?) to fetch,
 * then download into the app's files directory, then loadProject, which opens the JSON natively
 * and stores the ID and timestamp in the "engine" preferences. initialize must run first because
 * the file helpers dereference the stored context.
 */
package com.norbero.maizedmx.mobile.engine

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.Gson
import com.norbero.maizedmx.mobile.ui.data.TabBarItem
import java.io.File
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object Engine {
    private const val defaultUrl = "https://api-gateway.example/release/service"
    // The system property "maizedmx.service.url" points the app at another service.
    private val url get() = System.getProperty("maizedmx.service.url") ?: defaultUrl
    /**
     * Null until initialize; fileInFilesDir and loadProject use it with !!, so save, download or
     * fetch before initialize throw NullPointerException.
     */
    private var context: Context? = null

    /**
     * An empty ID means no project is loaded: save skips writing, check returns an error and
     * initialize skips reloading.
     */
    var currentProjectID: String by mutableStateOf("")
    var currentProjectName: String by mutableStateOf("")
    var currentProjectLastModified: String by mutableStateOf("")
    var currentBank by mutableStateOf(1)
    /**
     * -1 until loadProject reads the native main executor's cue list index.
     */
    var currentCueListIndex by mutableStateOf(-1)
    var updateAvailable by mutableStateOf(false)
    /**
     * Observers can watch this count to refresh the cue list view; cuelistChanged bumps it and
     * projectChanged resets it to 0.
     */
    var currentCueListUpdateCount by mutableStateOf(0)

    /**
     * Keys pack bank and executor index as built in executorChanged.
     */
    val executorInfos = mutableStateMapOf<Int, ExecutorInfo>()

    /**
     * These properties have no backing field, so each read and write goes to native code. They are
     * not Compose state, so a change does not trigger recomposition.
     */
    var artnetEnabled: Boolean
        get() = isArtNetEnabled()
        set(value) { setArtNetEnable(value) }

    var SACNEnabled: Boolean
        get() = isSACNEnabled()
        set(value) { setACNEnable(value) }

    var networkAdapter: String
        get() = getNetworkAdapterIP()
        set(value) { setNetworkAdapterIP(value) }

    var artnetIP: String
        get() = getArtNetIP()
        set(value) { setArtNetIP(value) }

    external fun initializeEngine(appContext: Context)
    external fun isNetworkRunning(): Boolean

    private external fun setNetworkAdapterIP(localIP: String)
    private external fun getNetworkAdapterIP(): String

    external fun getLocalAddresses(): Array<String>

    private external fun getArtNetIP(): String
    private external fun setArtNetIP(ip: String)
    external fun getArtNetError(): String

    private external fun isArtNetEnabled(): Boolean
    private external fun setArtNetEnable(enable: Boolean)
    private external fun isSACNEnabled(): Boolean
    private external fun setACNEnable(enable: Boolean)

    private external fun openProject(json: String): Boolean
    external fun saveProject(filename: String)

    private external fun getProjectName(): String

    external fun getAllCuelists(): Array<String>
    external fun getCuelistInfo(index: Int, info: CuelistInfo)

    private external fun getCueInfo(cueListIndex: Int, cueIndex: Int, info: CueInfo)
    private external fun setMainExecutorCuelist(index: Int)

    external fun operateMainCuelist(action: Int, cueIndex: Int = -1)

    external fun getExecutorInfo(bank: Int, index: Int, info: ExecutorInfo)
    external fun pressExecutorButton(bank: Int, index: Int, buttonIndex: Int, down: Boolean)
    external fun setExecutorFaderValue(bank: Int, index: Int, value: Float)

    external fun allOff()

    /**
     * Rebuilt by native calls on every read. Cues are counted 1..cueCount and passed as zero-based
     * indices: a cueCount of 3 queries cues 0, 1 and 2, and a cueCount of 0 gives an empty list.
     */
    val selectedCueListCues: ArrayList<CueInfo>
        get() {
            val cuelist = CuelistInfo()
            getCuelistInfo(currentCueListIndex, cuelist)
            return (1..cuelist.cueCount).mapTo(ArrayList()) { cueIndex ->
                val cue = CueInfo()
                getCueInfo(currentCueListIndex, cueIndex - 1, cue)
                cue
            }
        }

    private external fun getMainExecutorCueListIndex(): Int

    fun executorChanged(bank: Int, index: Int) {
        // Bank in the upper 16 bits, executor index in the lower 16 bits
        val key = bank shl 16 or index
        // Storing a fresh object under the key, rather than mutating the old one, makes the state
        // map report a change.
        executorInfos[key] = ExecutorInfo().also { getExecutorInfo(bank, index, it) }
    }

    fun cuelistChanged() {
        Log.d(null, "current cuelist changed")
        currentCueListUpdateCount += 1
    }

    fun projectChanged() {
        currentCueListUpdateCount = 0
    }

    fun initialize(appContext: Context) {
        // The context is stored before anything else because loadProject and fileInFilesDir need
        // it.
        context = appContext
        initializeEngine(appContext)

        val settings = appContext.getSharedPreferences("engine", Context.MODE_PRIVATE)
        val lastModified = settings.getString("currentProjectLastModified", "")!!
        val id = settings.getString("currentProjectID", "")!!
        if (id.isNotEmpty()) {
            // loadProject switches to Main itself, while check does blocking network I/O and so
            // runs on the IO dispatcher, only after the project has loaded.
            MainScope().launch {
                loadProject(id, lastModified)
                withContext(Dispatchers.IO) {
                    check()
                }
            }
        }
    }

    /**
     * Resolves a name inside filesDir. The canonical path must start with the base path plus a
     * separator, so "../x", absolute paths and names resolving to filesDir itself throw
     * IOException.
     */
    private fun fileInFilesDir(name: String): File {
        val base = context!!.filesDir
        val basePath = base.canonicalFile.path
        val file = File(base, name)
        if (!file.canonicalFile.path.startsWith(basePath + File.separator)) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

    private suspend fun loadProject(id: String, lastModified: String): Boolean {
        val localFile = fileInFilesDir(id)
        // Cleared first because cached executor keys belong to the previous project.
        executorInfos.clear()
        var success = false
        withContext(Dispatchers.Main) {
            // Reads the whole file on the main thread, and throws if the file is missing.
            val projectJson = localFile.readText()
            success = openProject(projectJson)
            currentProjectID = id
            currentProjectName = getProjectName()
            currentProjectLastModified = lastModified
            // The index comes from the native main executor and is then pushed back through
            // updateCurrentListeningCueList.
            currentCueListIndex = getMainExecutorCueListIndex()
            updateCurrentListeningCueList()
            // Persisted so that initialize can reload this project on the next launch.
            with(context!!.getSharedPreferences("engine", Context.MODE_PRIVATE).edit()) {
                putString("currentProjectID", currentProjectID)
                putString("currentProjectLastModified", currentProjectLastModified)
                apply()
            }

            networkAdapter = getNetworkAdapterIP()
            artnetIP = getArtNetIP()
        }
        return success
    }


    fun updateCurrentListeningCueList() {
        setMainExecutorCuelist(currentCueListIndex)
    }


    fun save() {
        // Writes over the same file in filesDir that download and loadProject use.
        if (currentProjectID.length > 0) {
            val path = fileInFilesDir(currentProjectID)
            saveProject(path.absolutePath)
        }
    }

    /**
     * Blocking call: execute() on Android's main thread throws NetworkOnMainThreadException. It
     * sends the fixed version and build, and returns the server's url only when ret is 0.
     */
    fun checkAppVersion(): String? {
        val appVersion = "1.0.1"
        val build = 12

        val client = OkHttpClient()

        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = APIBody("version", VersionParams(appVersion, build))
        val gson = Gson()
        val request = Request.Builder().url(url)
            .post(gson.toJson(body).toRequestBody(JSON))
            .build()
        val response = client.newCall(request).execute()
        val jsonString = response.body!!.string()
        val result = gson.fromJson(jsonString, APIResult::class.java)
        Log.d(null, result.msg)
        if (result.ret == 0) {
            return result.url
        }
        return null
    }

    /**
     * execute() blocks despite suspend, so callers should run this on an IO dispatcher. A nonzero
     * ret or an empty url returns the server result unchanged. Otherwise the project is downloaded
     * and opened, and the update flag and settings badge are cleared.
     */
    suspend fun fetch(projectID: String): APIResult {
        val client = OkHttpClient()

        val JSON = "application/json; charset=utf-8".toMediaType()
        val body = APIBody("get", FetchParams(projectID))
        val gson = Gson()
        val request = Request.Builder().url(url)
            .post(gson.toJson(body).toRequestBody(JSON))
            .build()
        val response = client.newCall(request).execute()
        val jsonString = response.body!!.string()
        val result = gson.fromJson(jsonString, APIResult::class.java)
        if (result.ret != 0) {
            return result
        }

        if (result.url.length > 0) {
            if (!download(result.url, projectID)) {
                return APIResult(-1, "Failed to download project")
            }
            val success = loadProject(projectID, result.lastModified)

            if (success) {
                updateAvailable = false
                TabBarItem.SettingsItem.badge = null
                return APIResult(0)
            } else {
                return APIResult(-1, "Failed to open project")
            }
        }

        return result
    }


    suspend fun check(): APIResult {
        // Both values must be set, and loadProject sets them together.
        if (currentProjectID.isNotEmpty() && currentProjectLastModified.isNotEmpty()) {
            val client = OkHttpClient()
            val JSON = "application/json; charset=utf-8".toMediaType()
            val body = APIBody("check", CheckParams(currentProjectID, currentProjectLastModified))
            val gson = Gson()
            val request = Request.Builder().url(url)
                .post(gson.toJson(body).toRequestBody(JSON))
                .build()

            val response = client.newCall(request).execute()
            val jsonString = response.body!!.string()
            val result = gson.fromJson(jsonString, APIResult::class.java)
            Log.d(null, result.toString())
            // The Settings tab shows badge "1" while updateAvailable is true, and no badge
            // otherwise.
            updateAvailable = result.isSuccess
            TabBarItem.SettingsItem.badge = (
                if (updateAvailable) {
                    "1"
                } else {
                    null
                }
            )
            return result
        } else {
            return APIResult(-1, "No project ID")
        }
    }

    @Throws(
        IOException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * The target name passes through fileInFilesDir, so it stays within filesDir. An existing file
     * is deleted before copying in 1024-byte chunks. The file is written only for status 200 with
     * a body, while the return value is OkHttp's isSuccessful (any 2xx), read while closing the
     * response.
     */
    fun download(url: String, filename: String): Boolean {
        val file = fileInFilesDir(filename)
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()
        val response = client.newCall(request).execute();
        if (response.code == 200) {
            if (response.body != null) {
                if (file.exists()) {
                    file.delete()
                }
                val inputStream = response.body!!.byteStream()
                val outputStream = file.outputStream()
                outputStream.use { output ->
                    inputStream.copyTo(output, 1024)
                }
                Log.d(null, file.absolutePath)
            }
        }
        return response.use { it.isSuccessful }
    }

    init {
        // Runs when Engine is first accessed, before any external function is called.
        System.loadLibrary("MaizeDMXEngine");
    }
}
