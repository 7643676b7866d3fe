/*
 * Activity sized like a dialog that lists other applications in a grid and opens the store link of
 * a tapped item. onCreate builds a key from the application's fragments, decrypts the stored URL
 * and reads the OFFLINE extra, which defaults to true. It then binds the adapter over appItems,
 * wires the buttons and calls loadMoreApps. loadMoreApps runs a BackgroundTask that returns either
 * the bundled asset JSON or the body fetched from the URL. onPostExecute parses that text into
 * appItems and refreshes the grid. Back presses are swallowed, so the exit and cancel buttons,
 * with result codes 555 and 556, are the way out.
 */
package com.belveren.kidspainting

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.gdpr.BackgroundTask
import app.gdpr.DrawableIds
import app.gdpr.LayoutIds
import app.gdpr.MoreApplicationAdapter
import app.gdpr.MoreAppsConfig
import app.gdpr.ViewIds
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONException

class MoreApplicationsDialogue : AppCompatActivity(), AdapterView.OnItemClickListener {
    private lateinit var appObject: MainTTSApplication
    private lateinit var gvMoreApps: GridView
    private lateinit var moreAppsAdapter: MoreApplicationAdapter
    private lateinit var btnExit: Button
    private lateinit var btnCancel: Button
    private lateinit var headerImage: ImageView
    /**
     * Base64 text of AES-encrypted bytes. onCreate decrypts it into moreAppsUrl using the key
     * built from the application's fragments.
     */
    private var encryptedUrl = "sHkPlLLiGfSPY7C1Z0wknsxCYdaDPXwYHNlieVGc4TvkDW8QjyjA9tfrzQquJvK9kNVgQYKtDjtUftOrurY+aQ=="
    /**
     * Becomes null if decryption fails. It is only fetched when isOffline is false.
     */
    private var moreAppsUrl: String? = ""
    /**
     * The adapter is built on this same list, so items that parseMoreApps adds show up after
     * notifyDataSetChanged.
     */
    private val appItems = ArrayList<MoreAppsConfig>()
    private var isOffline = true
    /**
     * Returned by both loading paths on failure. It goes through the same parsing, which skips it
     * when empty.
     */
    private var fallbackJson = ""

    /**
     * The UTF-8 bytes of seed are used directly as the AES key, so seed must encode to 16, 24 or
     * 32 bytes. The sixteen one-letter fragments give 16 bytes, which means AES-128. Any exception
     * during Base64 decoding, key setup or decryption turns into a null result.
     */
    companion object Decryptor {
        fun decrypt(seed: String, encrypted: String?): String? {
            try {
                val key = seed.toByteArray(Charsets.UTF_8)
                val secretKey = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES")
                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                val decryptedBytes = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))
                return String(decryptedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * The local task class captures url, isOffline, fallbackJson and appItems from this activity.
     * start() launches it, and the value returned by doInBackground is handed to onPostExecute.
     */
    private fun loadMoreApps(url: String?) {
        class MoreAppsTask : BackgroundTask() {
            override fun doInBackground(vararg params: Any?): Any {
                // In offline mode the URL is never opened, even if decryption succeeded.
                if (isOffline) {
                    return loadOfflineJson()
                }
                // A null or malformed url makes URL() throw, and the outer catch then returns
                // fallbackJson.
                return try {
                    val myurl = URL(url)
                    val connection = myurl.openConnection() as HttpURLConnection
                    val streamReader = InputStreamReader(connection.inputStream)
                    val bfr = BufferedReader(streamReader)
                    val json = StringBuilder()
                    var line: String?
                    try {
                        // readLine strips line endings, so the lines are joined without
                        // separators. JSON does not allow raw newlines inside strings, so it still
                        // parses.
                        while (bfr.readLine().also { line = it } != null) {
                            json.append(line)
                        }
                    } finally {
                        bfr.close()
                        connection.disconnect()
                    }
                    json.toString().trim()
                } catch (ex: Exception) {
                    fallbackJson
                }
            }

            /**
             * Every branch of doInBackground returns a String, so this cast matches.
             */
            override fun onPostExecute(result: Any) {
                parseMoreApps(result as String)
            }

            /**
             * Expects a top-level JSON array of objects with img, title and playstore keys. A
             * missing key throws JSONException, which stops the loop but keeps earlier items. For
             * example, in three entries where the second lacks "title", only the first is added.
             */
            private fun parseMoreApps(json: String?) {
                if (json != null && json.isNotEmpty()) {
                    try {
                        val moreApplications = JSONArray(json)
                        for (i in 0 until moreApplications.length()) {
                            val moreAppItem = MoreAppsConfig()
                            val moreAppObject = moreApplications.getJSONObject(i)
                            // Removes every backslash still present in the image value after JSON
                            // unescaping.
                            moreAppItem.moreApplicationImg = moreAppObject.getString("img").replace("\\", "")
                            moreAppItem.moreApplicationTitle = moreAppObject.getString("title")
                            moreAppItem.moreApplicationPlayStore = moreAppObject.getString("playstore")
                            // Items are marked offline, with a local image, only in offline mode.
                            moreAppItem.setMoreApplicationOffline(isOffline)
                            appItems.add(moreAppItem)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Runs even after a parsing error, so any items added before the error are
                    // displayed.
                    moreAppsAdapter.notifyDataSetChanged()
                    gvMoreApps.invalidateViews()
                }
            }
        }

        MoreAppsTask().start()
    }

    private fun onExitClicked(view: View?) {
        // The caller tells exit (555) from cancel (556) by the result code alone. The Intent
        // carries no extras.
        setResult(555, Intent())
        finish()
    }

    private fun onCancelClicked(view: View?) {
        setResult(556, Intent())
        finish()
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes the bytes as
     * UTF-8. An IOException returns fallbackJson.
     */
    fun loadOfflineJson(): String {
        return try {
            val inputStream = assets.open("offline_moreapps.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            fallbackJson
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.moreApplications)
        appObject = applicationContext as MainTTSApplication
        // Decryption key assembled from single-character fragments held by the application
        val keyString =
            appObject.keyFragment10 + appObject.keyFragment6 + appObject.keyFragment9 + appObject.keyFragment11 +
                    appObject.keyFragment8 + appObject.keyFragment2 + appObject.keyFragment14 + appObject.keyFragment3 +
                    appObject.keyFragment4 + appObject.keyFragment16 + appObject.keyFragment7 + appObject.keyFragment12 +
                    appObject.keyFragment5 + appObject.keyFragment13 + appObject.keyFragment1 + appObject.keyFragment15
        // A null result here leads to fallbackJson when the task runs in online mode.
        moreAppsUrl = decrypt(keyString, encryptedUrl)
        // A missing OFFLINE extra counts as offline.
        isOffline = intent.getBooleanExtra("OFFLINE", true)
        gvMoreApps = findViewById(ViewIds.moreAppsGrid)
        moreAppsAdapter = MoreApplicationAdapter(this, LayoutIds.moreApplicationItem, appItems)
        gvMoreApps.adapter = moreAppsAdapter
        gvMoreApps.onItemClickListener = this
        headerImage = findViewById(ViewIds.headerImage)
        btnExit = findViewById(ViewIds.exitButton)
        btnExit.setOnClickListener { onExitClicked(it) }
        btnCancel = findViewById(ViewIds.cancelButton)
        btnCancel.setOnClickListener { onCancelClicked(it) }

        // The window takes 95% of the screen width and 90% of its height. For example, a 1080x2340
        // screen gives a 1026x2106 window.
        val displayMetrics: DisplayMetrics = this.resources.displayMetrics
        val screenHeight: Int = displayMetrics.heightPixels
        val screenWidth: Int = displayMetrics.widthPixels
        val width = (screenWidth * 0.95).toInt()
        val height = (screenHeight * 0.9).toInt()

        window.setLayout(width, height)

        // Called only after gvMoreApps and moreAppsAdapter are assigned, because parseMoreApps
        // uses both.
        loadMoreApps(moreAppsUrl)

        // Back presses are consumed, so the dialog closes only through the exit or cancel buttons.
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    /**
     * The item comes from the grid's adapter at position i. Its playstore text is opened with an
     * ACTION_VIEW intent. Without a Wi-Fi, cellular or Ethernet transport, a non-cancelable dialog
     * appears instead, and its OK button simply dismisses it.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
        if (appObject.isNetworkAvailable()) {
            val moreAppItem: MoreAppsConfig =
                    (gvMoreApps.adapter.getItem(i)) as MoreAppsConfig
            var intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(moreAppItem.moreApplicationPlayStore))
            startActivity(intent)
        } else {
            val networkStateDialog: AlertDialog.Builder = AlertDialog.Builder(this)
            networkStateDialog.setTitle("No Internet!")
            networkStateDialog.setIcon(DrawableIds.noInternetIcon)
            networkStateDialog.setMessage("You are not connected to internet.")
            networkStateDialog.setPositiveButton("OK", null)
            networkStateDialog.setCancelable(false)
            networkStateDialog.create().show()
        }
    }
}
