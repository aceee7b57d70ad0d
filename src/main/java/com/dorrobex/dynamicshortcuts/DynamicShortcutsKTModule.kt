/*
 * Turns the script's shortcut data into Android dynamic shortcuts, and can replace, update or
 * remove them. The data flows from the module call through Shortcuts and Item into ShortcutInfo
 * objects built by creatShortcut. Each ShortcutInfo gets an intent that opens EntranceActivity.
 * The methods share one ShortcutManager. It is obtained only on API 25 and later and is cleared in
 * onClean.
 */
package com.dorrobex.dynamicshortcuts

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.support.annotation.RequiresApi

import com.dorrobex.dynamicshortcuts.Utils.MouleUtil
import com.dorrobex.dynamicshortcuts.data.Item
import com.dorrobex.dynamicshortcuts.data.Shortcuts
import com.uzmap.pkg.EntranceActivity
import com.uzmap.pkg.uzcore.UZWebView
import com.uzmap.pkg.uzcore.uzmodule.UZModule
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext
import com.uzmap.pkg.uzkit.UZUtility

class DynamicShortcutsKTModule (webView: UZWebView?) : UZModule(webView) {
    /**
     * Stays null below API 25 and after onClean, and each shortcut method checks it before use.
     */
    var shortcutsManager: ShortcutManager? = null

    init {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices keep null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            shortcutsManager = context().getSystemService(ShortcutManager::class.java)
        }
    }

    fun jsmethod_test(uzModuleContext: UZModuleContext){
        MouleUtil.succes(uzModuleContext)
    }

    // 设置快捷方式
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun jsmethod_setShortcutItems(uzModuleContext: UZModuleContext){
        // Replaces the whole set of dynamic shortcuts with the parsed list, so an empty items
        // array clears them.
        shortcutsManager?.let {shortcutManager ->
            val shortcutInfos = parseInfos(uzModuleContext)
            shortcutManager.dynamicShortcuts = shortcutInfos
        }
    }

    // 更新快捷方式
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun jsmethod_updteShortcut(uzModuleContext: UZModuleContext){
        shortcutsManager?.let {shortcutManager ->
            val shortcutInfos = parseInfos(uzModuleContext)
            // The platform changes only existing shortcuts whose ids match an item type, and it
            // ignores ids it does not know.
            shortcutManager.updateShortcuts(shortcutInfos)
            MouleUtil.succes(uzModuleContext)
        }?: MouleUtil.error(uzModuleContext,"no support")
    }

    // 移除
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun jsmethod_removeShortcut(uzModuleContext: UZModuleContext){
        shortcutsManager?.let {shortcutManager ->
            uzModuleContext.optArray("types")?.let {
                shortcutManager.removeDynamicShortcuts(it)
                MouleUtil.succes(uzModuleContext)
            }?: MouleUtil.error(uzModuleContext,"no types")
        }?: MouleUtil.error(uzModuleContext,"no support")
    }




    /**
     * 解析传入的参数
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun parseInfos(uzModuleContext: UZModuleContext): List<ShortcutInfo>{
        // Items are converted in the order of the items array.
        val shortcuts = Shortcuts(uzModuleContext)
        val shortcutInfos = mutableListOf<ShortcutInfo>()
        shortcuts.items.forEach {
            val shortcutInfo = creatShortcut(it)
            shortcutInfos.add(shortcutInfo)
        }
        return shortcutInfos
    }

    /**
     * 创建快捷图标
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun creatShortcut(item:Item):ShortcutInfo{
        // Shortcut intents need an action, so every shortcut opens EntranceActivity with
        // ACTION_VIEW.
        val intent = Intent(context(),EntranceActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            if (item.userInfo.size > 0){
                for (key in item.userInfo.keys){
                    // Every userInfo value is a String, so each one arrives as a String extra.
                    putExtra(key,item.userInfo[key])
                }

            }
        }
        // item.type becomes the shortcut id, which update and remove calls match against.
        val builder = ShortcutInfo.Builder(context(),item.type).apply {
            item.title?.let { name->
                setShortLabel(name)
            }
            item.subtitle?.let {name->
                setLongLabel(name)
            }
            // The icon path is resolved through makeRealPath and then loaded; if no bitmap comes
            // back, the shortcut has no icon.
            UZUtility.getLocalImage(makeRealPath(item.icon))?.let {
                setIcon(  Icon.createWithBitmap(it))
            }
            setIntent(intent)
        }
        return builder.build()
    }

    override fun onClean() {
        super.onClean()
        // Drops the manager when the module is cleaned up, so later update or remove calls report
        // "no support".
        shortcutsManager = null
    }
}
