/*
 * Subclasses FileProvider without changes, giving a distinct class to declare as a provider.
 */
package com.sc.icbc.widgets

import androidx.core.content.FileProvider

class GbcpFileProvider :FileProvider(){
}
