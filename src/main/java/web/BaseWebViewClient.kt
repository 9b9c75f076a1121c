package web

import android.webkit.WebViewClient

/** The app's base for the clients of its web pages. */
open class BaseWebViewClient : WebViewClient()
