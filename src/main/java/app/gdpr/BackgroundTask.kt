/*
 * Runs one piece of work off the main thread and hands its result back on the main thread. start
 * calls execute with the IO dispatcher: onPreExecute runs on Main, doInBackground runs in the
 * given context, and onPostExecute receives its result on Main. status allows one run per
 * instance, so a second start throws.
 */
package app.gdpr

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BackgroundTask {

    abstract fun doInBackground(vararg params: Any?): Any

    open fun onPreExecute(){

    }
    private var scope: Job? = null
    private var job: Deferred<Any>? = null
    private var done: Boolean = false

    abstract fun onPostExecute(result: Any)
    private val tag: String by lazy { getTagName() }
    private fun getTagName(): String {
        return BackgroundTask::class.java.simpleName
    }

    private var status = TaskStatus.PENDINGStatus
    /**
     * The status check throws on the caller's thread before anything is launched; only PENDING
     * gets past it.
     */
    private fun execute(context: CoroutineContext,vararg params: Any){
        when (status) {
            TaskStatus.RUNNINGStatus ->
                throw IllegalStateException("Task is already running.")

            TaskStatus.FINISHEDStatus ->
                throw IllegalStateException("Task has already been executed")

            else -> {}
        }
        status = TaskStatus.RUNNINGStatus
        GlobalScope.launch(Dispatchers.Main){
            scope = launch(Dispatchers.Main){
                onPreExecute()
                job = async(context){
                    doInBackground(*params)
                }
            }
            // Waiting for the inner launch also waits for its async child, so doInBackground has
            // finished by the time this returns.
            scope!!.join()

            if (done) return@launch
            withContext(Dispatchers.Main){
                val result = job!!.await()
                onPostExecute(result)
                status = TaskStatus.FINISHEDStatus
            }
        }
    }
    fun start(vararg params: Any){
        execute(Dispatchers.IO,*params)
    }

}
