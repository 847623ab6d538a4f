/*
 * Runs a task in three coroutine stages: execute launches onPreExecute on the main dispatcher,
 * runAsync then runs doInBackground on the IO dispatcher and waits for it, and onPostExecute runs
 * back on the main dispatcher with the stored result. The three job fields are the shared state
 * that cancel and getStatus read.
 */
package asynctask

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class CoroutineAsyncTask {
    private  var onPreExecuteJob: Job? = null

    private var doInBackgroundJob: Deferred<Unit>? = null
    var result: Any? = null
    private var onPostExecuteJob: Job? = null

    fun cancel(mayInterruptIfRunning: Boolean) {
        println("cancelled--->")
        onPreExecuteJob?.cancel()
        doInBackgroundJob?.cancel()
        onPostExecuteJob?.cancel()
        // onCancelled is called even when execute never ran, with the flag passed through
        // unchanged.
        onCancelled(mayInterruptIfRunning)
    }

    private suspend fun runAsync(vararg input: Any?) {
        doInBackgroundJob = GlobalScope.async(Dispatchers.IO) {

            result = doInBackground(*input)

        }
        // wait for doInBackground
        doInBackgroundJob?.await()

        onPostExecuteJob = GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }
    }

    fun getStatus():Boolean{
        // True while any stage's job is active; false before execute and once every stage has
        // finished or been cancelled.
        if(onPreExecuteJob?.isActive?:false){
            return true
        }
        if(doInBackgroundJob?.isActive?:false){
            return true
        }
        if(onPostExecuteJob?.isActive?:false){
            return true
        }
        return false
    }

    open fun <T> execute(vararg input: T): CoroutineAsyncTask {
        onPreExecuteJob = GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
            runAsync(*input)
        }
        return this
    }

    open fun onPreExecute() {}
    abstract fun doInBackground(vararg params: Any?): Any
    open fun onPostExecute(result: Any?) {}
    open fun onCancelled(cancelled: Boolean) {}
}
