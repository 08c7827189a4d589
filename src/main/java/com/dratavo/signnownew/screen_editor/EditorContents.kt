/*
 * Bundles the editor's tool list and field list into one value.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.tools.Tool

class EditorContents(val tools: List<Tool<*>>, val fields: List<Field>)
