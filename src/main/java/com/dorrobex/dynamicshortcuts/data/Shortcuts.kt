/*
 * Parses the call's items array into Item objects. creatItem maps the fields of one JSON object,
 * and parseInfo flattens userInfo into a string map that becomes the intent extras.
 */
package com.dorrobex.dynamicshortcuts.data

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext

import org.json.JSONObject

// 解析结果 提供外界访问
class Shortcuts(uzModuleContext: UZModuleContext){
    // items 列表
    var items:MutableList<Item> = mutableListOf()

    init {
        uzModuleContext.optJSONArray("items")?.let {
            for (i in 0 until it.length()) {
                val item = creatItem(it.optJSONObject(i))
                items.add(item)
            }
        }
    }

    companion object {
        fun creatItem(obj:JSONObject):Item{
            val item = Item()
            val type = obj.optString("type")
            // Passing null as the fallback keeps title null when the key is absent, so no short
            // label is set later.
            val title = obj.optString("title", null)
            val subtitle = obj.optString("subtitle", null)
            obj.optJSONObject("icon")?.let {
                // Only the icon object's file field is kept, as a path.
                item.icon = it.optString("file")
            }
            val userInfo = obj.optJSONObject("userInfo")
            val map = parseInfo(userInfo)
            item.type = type
            item.title = title
            item.subtitle = subtitle
            item.userInfo.putAll(map)
            return item
        }

        fun parseInfo(userInfo:JSONObject?):HashMap<String,String>{
            val map = HashMap<String,String>()
            // A null userInfo yields an empty map.
            userInfo?.keys()?.forEach {
                // optString turns numbers or booleans into their text form, so 5 becomes "5".
                val value = userInfo.optString(it)
                map.put(it,value)
            }
            return map
        }
    }
}
