/*
 * Connects to a Bluetooth reader and maps the service's FirmwareUpdateResult onto this case's
 * UpdateResult. A reader id and firmware source in UpdateParams go to connectToDevice. A Success
 * is returned with its serial number and model plus the service's connection-state value read
 * right after connecting. Every other outcome triggers scanForDevices before its matching result
 * is returned. The hand-written equals, hashCode and toString give the parameter and result types
 * value semantics.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateResult
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import kotlinx.coroutines.CoroutineDispatcher

class PairValsaliaBluetoothTerminalCase(
	private val readerManager: ValsaliaBluetoothService,
	dispatcher: CoroutineDispatcher
) : UseCase<Any?, PairValsaliaBluetoothTerminalCase.UpdateResult>(dispatcher) {

	/**
	 * Two UpdateParams are equal when both readerId and source are equal, and hashCode combines
	 * the same two fields with the multiplier 31, so equal params hash alike.
	 */
	class UpdateParams(
		val readerId: String,
		val source: ValsaliaFirmwareUpdateSource
	) {

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is UpdateParams) return false

			if (readerId != other.readerId) return false
			if (source != other.source) return false

			return true
		}

		override fun hashCode(): Int {
			var result = readerId.hashCode()
			result = 31 * result + source.hashCode()
			return result
		}

		override fun toString(): String {
			return "Param(readerId=$readerId, source=$source)"
		}
	}

	sealed class UpdateResult {
		/**
		 * Equality and hashing cover all three fields, so two successes with the same serial and
		 * model but different update states are unequal.
		 */
		class Success(
			val serialNumber: String,
			val model: String,
			val updateState: FirmwareUpdateState
		) : UpdateResult() {

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is Success) return false

				if (serialNumber != other.serialNumber) return false
				if (model != other.model) return false
				if (updateState != other.updateState) return false

				return true
			}

			override fun hashCode(): Int {
				var result = serialNumber.hashCode()
				result = 31 * result + model.hashCode()
				result = 31 * result + updateState.hashCode()
				return result
			}

			override fun toString(): String {
				return "Success(serialNumber=$serialNumber, model=$model, updateState=$updateState)"
			}
		}

		/**
		 * Each singleton result is equal to any instance of its own type and returns a fixed hash,
		 * which keeps equals and hashCode consistent.
		 */
		object BatteryLow : UpdateResult() {

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				return other is BatteryLow
			}

			override fun hashCode(): Int {
				return 1211644077
			}

			override fun toString(): String {
				return "BatteryLow"
			}
		}

		object ModelUnavailable : UpdateResult() {

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				return other is ModelUnavailable
			}

			override fun hashCode(): Int {
				return -443375731
			}

			override fun toString(): String {
				return "ModelUnavailable"
			}
		}

		object UpdateInterrupted : UpdateResult() {

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				return other is UpdateInterrupted
			}

			override fun hashCode(): Int {
				return -595870637
			}

			override fun toString(): String {
				return "UpdateInterrupted"
			}
		}

		object Failed : UpdateResult() {

			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				return other is Failed
			}

			override fun hashCode(): Int {
				return 769616355
			}

			override fun toString(): String {
				return "Failed"
			}
		}
	}

	override suspend fun execute(param: Any?): UpdateResult {
		// The parameter must be an UpdateParams, or the cast throws before connecting.
		return runPairing(param as UpdateParams)
	}

	protected suspend fun runPairing(param: UpdateParams): UpdateResult {
		return when (val result = readerManager.connectToDevice(param.readerId,
		 																											 param.source)) {
			is FirmwareUpdateResult.Success -> {
				// The state is read after connectToDevice returns, so it shows the service's state
				// at that moment, not a value from the result.
				UpdateResult.Success(result.serialNumber, result.model, readerManager.getConnectionState().value)
			}
			// BatteryLow, UpdateInterrupted, ModelUnavailable and Failed all take the same path:
			// start a scan, then return the matching UpdateResult.
			FirmwareUpdateResult.BatteryLow -> {
				disconnectAnd(UpdateResult.BatteryLow)
			}
			FirmwareUpdateResult.UpdateInterrupted -> {
				disconnectAnd(UpdateResult.UpdateInterrupted)
			}
			FirmwareUpdateResult.ModelUnavailable -> {
				disconnectAnd(UpdateResult.ModelUnavailable)
			}
			FirmwareUpdateResult.Failed -> {
				disconnectAnd(UpdateResult.Failed)
			}
		}
	}

	/**
	 * Suspends on scanForDevices before returning; the given result is passed back unchanged, so
	 * the scan never changes the outcome reported to the caller.
	 */
	private suspend fun disconnectAnd(result: UpdateResult): UpdateResult {
		readerManager.scanForDevices()
		return result
	}
}
