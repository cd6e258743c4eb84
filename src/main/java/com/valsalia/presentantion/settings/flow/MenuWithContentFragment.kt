/*
 * Supplies the settings-menu layout to every subclass: createBinding inflates SettingsMenuBinding
 * into the given container without attaching it, so subclasses only add behaviour.
 */
package com.valsalia.presentantion.settings.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.SettingsMenuBinding
import com.valsalia.presentantion.core.BaseFragment

abstract class MenuWithContentFragment : BaseFragment<SettingsMenuBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsMenuBinding = SettingsMenuBinding.inflate(inflater, container, false)
}
