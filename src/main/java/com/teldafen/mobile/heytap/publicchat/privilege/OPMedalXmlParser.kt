/*
 * Reads medal data out of chat XML by walking every img element whose parent is an extra element
 * with an id attribute, and copying that img's data attribute into the message's values map. Two
 * ids are handled. For each, the data is split on "/" after trailing empty parts are dropped, and
 * nothing is stored unless at least two parts remain. The map is created on first use, so values
 * set earlier are kept, and a later img with the same id overwrites its keys.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import com.yy.mobile.richtext.XmlChannelMessage
import com.yy.mobile.util.StringUtils
import com.yymobile.core.medal.MedalXmlParser
import org.w3c.dom.Element
import org.w3c.dom.Node

class OPMedalXmlParser : MedalXmlParser() {
    /**
     * Does nothing when either argument is null; the element is only read, and only the message is
     * changed.
     */
    override fun handleXml(element: Element?, xmlChannelMessage: XmlChannelMessage?) {
        if (element != null && xmlChannelMessage != null) {
            val imgNodeList = element.getElementsByTagName("img")
            if (imgNodeList != null) {
                val length = imgNodeList.length
                for (i in 0 until length) {
                    val node: Node? = imgNodeList.item(i)
                    // The parent must be named extra and carry an id, so img tags anywhere else
                    // are skipped.
                    if (node != null && node.getParentNode() != null && "extra" == node.getParentNode().getNodeName() && node.getParentNode().getAttributes().getNamedItem("id") != null) {
                        val idValue = node.getParentNode().getAttributes().getNamedItem("id").getNodeValue()
                        if ("OpPrivilegeKey" == idValue) {
                            val dataNode = node.getAttributes().getNamedItem("data")
                            if (dataNode != null) {
                                val nodeValue = dataNode.getNodeValue()
                                if (!StringUtils.isEmpty(nodeValue)) {
                                    // For "ff0000/12/" the trailing empty part is dropped, giving
                                    // ["ff0000", "12"]: nick color first, user level second, and
                                    // any further parts are ignored.
                                    val data = nodeValue.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (data.size >= 2) {
                                        if (xmlChannelMessage.values == null) {
                                            xmlChannelMessage.values = LinkedHashMap()
                                        }
                                        xmlChannelMessage.values.put("op_privilege_nick_color", data[0])
                                        xmlChannelMessage.values.put("op_privilege_user_level", data[1])
                                    }
                                }
                            }
                        } else if ("OpFansclubKey" == idValue) {
                            val dataNode =
                                node.getAttributes().getNamedItem("data")
                            if (dataNode != null) {
                                val nodeValue = dataNode.getNodeValue()
                                if (!StringUtils.isEmpty(nodeValue as String?)) {
                                    // Same format as above: the level is the last part, and the
                                    // name all before it, so a name may hold a "/".
                                    val data = nodeValue.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (data.size >= 2) {
                                        if (xmlChannelMessage.values == null) {
                                            xmlChannelMessage.values = LinkedHashMap()
                                        }
                                        // For "Stars/of/night/7" this stores the name
                                        // "Stars/of/night" and the level "7".
                                        xmlChannelMessage.values.put(
                                            "heytap_fansclub_medal_name",
                                            data.dropLast(1).joinToString("/")
                                        )
                                        xmlChannelMessage.values.put(
                                            "heytap_fansclub_level",
                                            data.last()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                return
            }
        }
    }

    companion object {
        /**
         * Builds a new parser on each call, so no instance is shared between callers.
         */
        fun newInstance(): OPMedalXmlParser {
            return OPMedalXmlParser()
        }
    }
}
