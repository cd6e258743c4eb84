/*
 * An empty Fragment subclass that declares no members of its own.
 */
package com.valsalia.presentantion.core

import androidx.fragment.app.Fragment

class ViewFragment : Fragment()
