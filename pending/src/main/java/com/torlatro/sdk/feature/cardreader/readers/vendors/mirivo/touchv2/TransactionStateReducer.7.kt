package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionState
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionPaymentMessagesManager.MessageType
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.buildCommandFromBuilder
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.toCommandBytes
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.MirivoUpdate
import readerstate.ReaderState
import cardreader.session.ReaderResultEvent

class TransactionStateReducer(private val log: Log) {
  /**
   * Only the two presence states carry the flag. Any other state is returned unchanged.
   */
  private fun applyFlag(x: ReaderState, z: Boolean) =
    when (x) {
      is CalnoRaState.PresenceState -> with(x) {
        CalnoRaState.PresenceState(device, readerStatus.withFlag(z), session)
      }
      is CalnoRaState.PresenceNotifyState -> with(x) {
        CalnoRaState.PresenceNotifyState(device, readerStatus.withFlag(z), session)
      }
      else -> x
    }

  private fun applyTransactionStart(
    x: ReaderState,
    a0: ReaderEvent.RequestValidationEvent,
  ) = when (x) {
    is CalnoRaState.TransactionStartState ->
      when (x.transaction.id) {
        // Validation applies only when the event targets the transaction already being started.
        // Otherwise the fallback decides.
        a0.transactionId ->
          with(x) {
            CalnoRaState.ValidatedState(
              device,
              readerStatus,
              session,
              transaction,
              a0.options,
              a0.validationRequest,
              false,
            )
          }
        else -> applyFallback(x, a0)
      }
    else -> applyFallback(x, a0)
  }

  private fun applyTransactionEvent(
    x: ReaderState,
    z: ReaderEvent.RequestInAppGratuityEvent,
  ): ReaderState =
    when (x) {
      is TransactionState -> {
        // An event for another transaction is ignored instead of going to the fallback. Failed,
        // Unavailable and Closed states also stay as they are.
        when (x.transaction.id) {
          z.transaction.id ->
            when (x) {
              is CalnoRaState.InitialState -> with(x) {
                CalnoRaState.ReaderStateSign(
                  device,
                  readerStatus,
                  session,
                  z.transaction,
                  z.amountSelection,
                  z.options,
                  z.isCustomAllowed,
                  null,
                )
              }
              is CalnoRaState.ReadyState -> with(x) {
                CalnoRaState.ReaderStateSign(
                  device,
                  readerStatus,
                  session,
                  z.transaction,
                  z.amountSelection,
                  z.options,
                  z.isCustomAllowed,
                  null,
                )
              }
              is CalnoRaState.FailedState -> x
              is TransactionState.Unavailable -> x
              is TransactionState.Closed -> x
              else -> applyFallback(x, z)
            }
          else -> x
        }
      }
      else -> x
    }

  private fun applyAuthorization(
    x: ReaderState,
    y: ReaderEvent.RequestGratuityEvent,
  ) = when (x) {
    is TransactionState -> {
      // A transaction id mismatch keeps the current state unchanged.
      when (x.transaction.id) {
        y.transaction.id ->
          when (x) {
            is CalnoRaState.InitialState -> with(x) {
              CalnoRaState.ReaderStateSign(
                device,
                readerStatus,
                session,
                y.transaction,
                y.gratuityOptions,
                y.amountSelection,
                y.isCustomAllowed,
                buildCommandFromBuilder(y.runCommand, getSettings().version),
              )
            }
            is CalnoRaState.ReadyState -> with(x) {
              CalnoRaState.ReaderStateSign(
                device,
                readerStatus,
                session,
                y.transaction,
                y.gratuityOptions,
                y.amountSelection,
                y.isCustomAllowed,
                buildCommandFromBuilder(y.runCommand, getSettings().version),
              )
            }
            is CalnoRaState.FailedState -> x
            is TransactionState.Unavailable -> x
            is TransactionState.Closed -> x
            else -> applyFallback(x, y)
          }
        else -> x
      }
    }
    else -> x
  }

  private fun applyTransactionResult(
    x: ReaderState,
    b2: ReaderEvent.WaitForInstallmentEvent,
  ): ReaderState {
    return when (x) {
      is CalnoRaState.TransactionStartedState -> with(x) {
        when (transaction.id) {
          // A mismatched transaction id goes to the fallback, whereas the gratuity handlers keep
          // the state instead.
          b2.transactionId -> {
            CalnoRaState.ReaderStateEmvDecline(
              device,
              readerStatus,
              session,
              transaction,
              b2.installments,
              b2.label,
              null,
            )
          }
          else -> applyFallback(x, b2)
        }
      }
      else -> applyFallback(x, b2)
    }
  }

  private fun applyNotification(x: ReaderState, a2: ReaderEvent.UpdateTransactionEvent) =
    when (x) {
      is CalnoRaState.VerifyState -> with(x) {
        CalnoRaState.PinAwaitState(device, readerStatus, session, a2.transaction, entryMode, context)
      }
      else -> x
    }

  private fun applyCardStatus(x: ReaderState, a: MirivoResponse) =
    if (a.status == 0.toByte() && a.size == 1) {
      val state = if (a[0] == 1.toByte()) CardPresenceState.CardInserted else CardPresenceState.NotPresented
      when (x) {
        is CalnoRaState.ReaderStateReset -> with(x) {
          CalnoRaState.ResetState(
            device,
            readerStatus.copy(state),
            session,
          )
        }
        is CalnoRaState.ReaderStateCheckCard -> with(x) {
          CalnoRaState
            .CardCheckedState(device, readerStatus.copy(state), session, transaction, transactionConfig, commandResponses)
        }
        is CalnoRaState.ReaderStatePrepareData -> with(x) {
          CalnoRaState.ReaderStateSendData(
            device,
            readerStatus.copy(state),
            session,
            transaction,
            entryMode,
            context,
            extraData,
            extraCommand,
          )
        }
        is CalnoRaState.IdleState -> x
        else -> throw UnexpectedResponseForState(x, a)
      }
    } else {
      CalnoRaState.IdleState()
    }

  private fun applyUpdateResult(
    x: ReaderState,
    y1: ReaderEvent.UpdateSetInProgressEvent,
  ): ReaderState {
    // Non-Base states are returned untouched before any fallback is tried.
    if (x !is ReaderState.Base) return x
    return when (x) {
      is CalnoRaState.PendingPinState -> {
        // Only a Pending update is promoted, to an Update with an empty list plus the event's
        // descriptors and result. Other update values keep the state as it is.
        when (x.readerStatus.update) {
          is MirivoUpdate.Pending ->
            CalnoRaState.PendingPinState(x.device, x.readerStatus.copy(update = MirivoUpdate.Update(listOf(), y1.descriptors, y1.result)), x.session)
          else -> x
        }
      }
      else -> applyFallback(x, y1)
    }
  }

  private fun applyCardRead(
    x: ReaderState,
    z1: ReaderEvent.UpdateSetRebootingEvent,
  ) = when (x) {
    is ReaderState.Base -> when (x) {
      is CalnoRaState.ReaderStateEmvWrite ->
        CalnoRaState.ReaderStateEmvReset(x.device, x.readerStatus, x.session, z1.command)
      else -> applyFallback(x, z1)
    }
    else -> x
  }

  private fun applyTransactionUpdate(
    x: ReaderState,
    c0: ReaderEvent.SelectExtAppEvent,
  ) = when (x) {
    is CalnoRaState.PinRequestedState -> when (x.transaction.id) {
      c0.transactionId -> with(x) {
        CalnoRaState.ExtAppSelectedState(
          device,
          readerStatus,
          session,
          transaction,
          c0.extApp.toCommandBytes(getSettings().version),
          entryMode,
          context,
        )
      }
      else -> applyFallback(x, c0)
    }
    else -> applyFallback(x, c0)
  }

  private fun appendResults(
    k: CalnoRaState.ResultsState,
    a: MirivoResponse?,
    a1: MirivoResponse,
  ) = when (a?.command) {
    // Results grow only when the earlier response and the new one carry the same command. A
    // mismatch returns k unchanged, and so does a missing earlier response, since its command then
    // reads as null.
    a1.command -> CalnoRaState.ResultsState(k.device, k.commands, k.settings, k.results.plus(a1.bytes), k.context)
    else -> k
  }

  private fun applyCvm(x: ReaderState, a: MirivoResponse) =
    when (a.status) {
      // A non-zero status leaves every state unchanged.
      0.toByte() -> {
        when (x) {
          is CalnoRaState.PinAwaitState -> with(x) {
            CalnoRaState.VerifyState(
              device,
              readerStatus,
              session,
              transaction,
              MessageType.OnDeviceCVMRequired,
              entryMode,
              context,
            )
          }
          is CalnoRaState.VerifyState -> with(x) {
            when (message) {
              // The same instance is returned when the message is already OnDeviceCVMRequired, so
              // repeated replies do not create a new VerifyState.
              MessageType.OnDeviceCVMRequired -> x
              else -> CalnoRaState.VerifyState(
                device,
                readerStatus,
                session,
                transaction,
                MessageType.OnDeviceCVMRequired,
                entryMode,
                context,
              )
            }
          }
          is CalnoRaState.PendingCvmState -> with(x) {
            CalnoRaState.TransactionConfigState(
              device,
              readerStatus,
              session,
              transaction,
              transactionConfig,
              responses,
            )
          }
          else -> x
        }
      }
      else -> x
    }

  /**
   * Branch order matters: the state-specific branches come before the command-code table, so a
   * response arriving in one of those states is never looked up by code. Only states outside them
   * reach the validity check and the code table.
   */
  private fun dispatchCommand(x: ReaderState, b0: ReaderEvent.ResponseEvent) =
    when (x) {
      is CalnoRaState.ResultsState -> appendResults(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.PartialResultsState -> appendPartialResults(x, b0.primaryResponse, b0.secondaryResponse)
      is ReaderResultEvent -> applyResultEvent(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.PendingOnlineState -> buildFinalState(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.OnlineState -> applyRefresh(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.ReaderStateFinish -> mergeCompletion(x, b0.primaryResponse, b0.secondaryResponse)
      is CalnoRaState.ReaderStateEmvProcess -> applyUpdateState(x, b0.primaryResponse, b0.secondaryResponse)
      else -> when {
        // An invalid secondary response discards the current state and drops the reducer back to
        // IdleState, whatever it was doing.
        !b0.secondaryResponse.isValid() -> {
          log.warn("Not valid command received: ${b0.secondaryResponse}")
          CalnoRaState.IdleState()
        }
        else -> {
          // Dispatch on the command code of the response
          when (b0.secondaryResponse.code) {
            257 -> applyDeviceStatus(x, b0.secondaryResponse)
            258 -> applyCardStatus(x, b0.secondaryResponse)
            1025 -> applyDeviceInfo(x, b0.secondaryResponse)
            1027 -> resolveStatus(x, b0.secondaryResponse)
            1031 -> checkValidity(x, b0.secondaryResponse)
            1032 -> applyPinEntry(x, b0.secondaryResponse)
            1034 -> resolveCardResponse(x, b0.secondaryResponse)
            1153 -> applyCvmRequired(x, b0.secondaryResponse)
            1154 -> nextState(x, b0.secondaryResponse)
            1155 -> finishWithCards(x, b0.secondaryResponse)
            1156 -> resolveResponse(x, b0.secondaryResponse)
            1178 -> applyPinAttempt(x, b0.secondaryResponse)
            1180 -> applyCommandResult2(x, b0.secondaryResponse)
            1183 -> applyReply(x, b0.secondaryResponse)
            1190 -> applyConfirmation(x, b0.secondaryResponse)
            1281 -> applyCardEvent(x, b0.secondaryResponse)
            33171 -> updateCardPresence(x, CardPresenceState.CardInserted)
            33172 -> resetCardPresence(x, b0.secondaryResponse)
            33173 -> updateCardPresence(x, CardPresenceState.CardSwiped)
            33174 -> updateCardPresence(x, CardPresenceState.CtlsCardRead)
            33182 -> applyCvm(x, b0.secondaryResponse)
            33185 -> mapUseAnotherCard(x, b0.secondaryResponse)
            33186 -> mapInsertCard(x, b0.secondaryResponse)
            33431 -> applyFlag(x, true)
            33432 -> applyFlag(x, false)
            else -> {
              // Unknown codes are only logged and the state is kept as it was, so a new reader
              // message cannot break an ongoing flow.
              log.warn("Unknown command: ${b0.secondaryResponse}")
              x
            }
          }
        }
      }
    }
}
