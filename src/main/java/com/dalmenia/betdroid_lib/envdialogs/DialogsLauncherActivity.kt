/*
 * Lists the test dialogs as a two-column grid of buttons. onCreate finds the RecyclerView, builds
 * the fixed item list, and passes that list with this activity to DialogsAdapter, which uses the
 * activity as the host for every dialog.
 */
package com.dalmenia.betdroid_lib.envdialogs

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.adapters.DialogsAdapter
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import web.WebContainer

class DialogsLauncherActivity : HomeActivityWrapper() {

    private lateinit var mDialogList: RecyclerView
    private lateinit var mDialogAdapter: DialogsAdapter
    private lateinit var dialogItemArray: ArrayList<DialogItem>

    /**
     * The order matters because the list and the RecyclerView are lateinit: creating or assigning
     * the adapter before initDialogList and createDialogData would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alldialogs)
        initDialogList()
        createDialogData()
        mDialogAdapter = DialogsAdapter(dialogItemArray, this)
        mDialogList.adapter = mDialogAdapter
    }

    private fun initDialogList() {
        mDialogList = findViewById(R.id.dialogList)
        mDialogList.layoutManager = GridLayoutManager(this,2)
    }

    /**
     * Each id must match a branch in DialogsAdapter.showDialogs, or its button does nothing. The
     * order of this list is the order of the grid.
     */
    private fun createDialogData() {
        dialogItemArray = ArrayList()
        dialogItemArray.add(DialogItem("Fast Login NewUI", 1))
        dialogItemArray.add(DialogItem("Fast Login OldUI", 2))
        dialogItemArray.add(DialogItem("Rate the App", 3))
        dialogItemArray.add(DialogItem("Rate the App 3.0", 4))
        dialogItemArray.add(DialogItem("Maintenance Dialog", 5))
        dialogItemArray.add(DialogItem("OS Primers", 6))
        dialogItemArray.add(DialogItem("Epcot Location Dialog", 7))
        dialogItemArray.add(DialogItem("Epcot Service Dialog", 8))
        dialogItemArray.add(DialogItem("Epcot Location Info", 9))
        dialogItemArray.add(DialogItem("Epcot Service Info",10))
        dialogItemArray.add(DialogItem("Epcot Idle Timeout Warning", 11))
        dialogItemArray.add(DialogItem("Epcot Idle Timeout", 12))
        dialogItemArray.add(DialogItem("LogoutDialog", 13))
        dialogItemArray.add(DialogItem("Location Access", 14))
        dialogItemArray.add(DialogItem("Play Services Update", 15))
        dialogItemArray.add(DialogItem("Soft Upgrade", 16))
        dialogItemArray.add(DialogItem("Force Upgrade",17))
        dialogItemArray.add(DialogItem("Epcot Bluetooth Dialog",18))
        dialogItemArray.add(DialogItem("Location ROW Access", 19))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * No observers are registered on the web container for this activity.
     */
    override fun addObservers(webContainer: WebContainer) = Unit
}
