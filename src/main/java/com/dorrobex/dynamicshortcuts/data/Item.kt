/*
 * Holds one shortcut's id, labels, icon path and string extras.
 */
package com.dorrobex.dynamicshortcuts.data

// 单个快捷图标数据item
class Item{
    var type:String? = null
    var title: String? = null
    var subtitle: String? = null
    var icon: String? = null
    val userInfo:HashMap<String,String> = HashMap()
}
