package com.valsalia.presentantion.login.loginsignin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.LoginSignInBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel.UiEvent
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel.ErrorField
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel.LoginState
import util.FlagGuard
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.R

/**
 * Login screen that renders LoginSignInViewModel state and turns its one-off actions into dialogs.
 * User input flows to the view model, and the fields are rewritten from state.
 */
class LoginSignInFragment : BaseFragment<LoginSignInBinding>(), FeatureToggle {

    // Форматтер для сообщения о блокировке входа.
    @Inject lateinit var formatter: MoneyFormatter

    // Создаём ViewModel, которая хранит текущее состояние входа.
    private val viewModel: LoginSignInViewModel by diViewModels()

    // Набор для хранения диалогов.
    private val disposables = DialogTracker()

    // Флаг для отслеживания изменения текста, программно или пользователем.
    private val isTextChangedProgrammatically = FlagGuard()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LoginSignInBinding {
        // Создаём binding экрана входа.
        return LoginSignInBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: LoginSignInBinding) {
        super.onBindingReady(binding)
        // Устанавливаем обработчики нажатий для кнопок:
        // при нажатии на кнопку входа вызываем signIn, при нажатии на кнопку
        // отправки вызываем submit, при нажатии на кнопку регистрации вызываем register.
        binding.signInButton.setOnClickListener { viewModel.navigateBack() }
        // Hides the keyboard before submitting so it does not stay open over the loading view or a
        // resulting dialog.
        binding.submitButton.setOnClickListener {
            // Скрываем клавиатуру перед отправкой.
            ViewUtils.hideKeyboard(binding.root)
            viewModel.onSignInClick()
        }
        binding.registerButton.setOnClickListener { viewModel.openHelp() }

        // Устанавливаем обработчики потери фокуса для полей Email и Пароль:
        // если поле потеряло фокус, вызываем соответствующий метод во viewModel.
        // Если экран не виден (isResumed - false), то не вызываем метод.
        binding.emailField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && isResumed) viewModel.validateEmail()
        }
        // isResumed filters out focus loss that happens while the screen is pausing or its view is
        // being torn down. Only focus the user leaves on a visible screen triggers validation.
        binding.passwordField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && isResumed) viewModel.validatePassword()
        }

        // Устанавливаем слушатели изменения текста в полях Email и Пароль:
        // при изменении текста сохраняем его в viewModel.
        ViewUtils.onTextChanged(binding.emailField) {
            // Вызываем метод изменения email, если текст изменён пользователем.
            // Если ViewUtils.setText в fillFields вызвал событие onTextChanged, то не вызываем.
            if (!isTextChangedProgrammatically.isSet) viewModel.setEmail(it.trim())
        }
        // Unlike the email, the password is passed as typed, so every space reaches the view
        // model. Because fillFields writes state values back, the field keeps what the user
        // typed.
        ViewUtils.onTextChanged(binding.passwordField) {
            // Вызываем метод изменения пароля, если текст изменён пользователем.
            // Если ViewUtils.setText в fillFields вызвал событие onTextChanged, то не вызываем.
            if (!isTextChangedProgrammatically.isSet) viewModel.setPassword(it)
        }
    }

    /**
     * Handles the back press by going back in the login flow. Returning true reports the event as
     * consumed.
     */
    override fun isEnabled(): Boolean {
        // Передаём событие во viewModel и сообщаем, что оно обработано.
        viewModel.navigateBack()
        return true
    }

    /**
     * Dependencies are injected here, so formatter is set before any collector can reach
     * showRetryDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Получаем доступ к графу зависимостей с помощью ViewInjectorProvider.
        val component = (requireActivity().applicationContext as ViewInjectorProvider).appComponent
        // Внедряем зависимости в этот фрагмент.
        component.inject(this)
        // Подписываемся на состояние и действия viewModel.
        lifecycleScope.launch {
            // Повторяем подключение к потоку, когда жизненный цикл находится в состоянии RESUMED,
            // и отключаемся от потока, когда состояние ниже RESUMED.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Запускаем сборщик в новой корутине.
                launch {
                    // Подписываемся на поток. Для каждого нового значения вызываем applyState.
                    viewModel.state.collectLatest { applyState(it) }
                }
                // Запускаем сборщик в новой корутине.
                launch {
                    // Подписываемся на поток. Для каждого нового значения вызываем applyAction.
                    viewModel.sharedEvents.collectLatest { applyAction(it) }
                }
            }
        }
    }

    /**
     * Dialogs are dismissed before super.onDestroyView so none outlives the view they were shown
     * for. Every show* method registers its dialog in disposables for this purpose.
     */
    override fun onDestroyView() {
        // Закрываем показанные диалоги.
        disposables.dismissAll()
        super.onDestroyView()
    }

    /**
     * Runs on every state emission and overwrites the fields, errors and visibility, so the screen
     * always mirrors the latest state rather than accumulating changes.
     */
    private fun applyState(state: LoginState) {
        with(binding) {
            // Кнопка отправки активна, когда это разрешает состояние.
            submitButton.isEnabled = state.isButtonEnabled
        }
        // Показываем view загрузки на основе состояния.
        setLoading(state.isLoading)
        // Перезаписываем текст в полях Email и Пароль, из состояния viewModel.
        fillFields(state.email, state.password)
        // Показываем ошибки валидации полей Email и Пароль, на основе состояния viewModel.
        showFieldErrors(state)
        with(binding) {
            // Показываем или скрываем statusView.
            statusView.visibility = ViewUtils.toVisibility(state.showRestrictedCountryBanner)
        }
    }

    private fun applyAction(action: UiEvent) {
        // Выбираем Action и показываем соответствующий диалог.
        when (action) {
            is UiEvent.ShowWrongSignInDialogEvent -> showErrorDialog()
            is UiEvent.ShowNoPermissionToPosEvent -> showInfoDialog()
            is UiEvent.ShowNoInternetDialogEvent -> showNetworkDialog()
            // Диалог с подтверждением выхода.
            is UiEvent.ShowUnableToLoginDialogEvent -> showLogoutDialog()
            // Диалог блокировки входа с указанием времени.
            is UiEvent.ShowMaintenanceDialogEvent -> showRetryDialog(action.time)
            // Диалог блокировки входа без указания времени.
            is UiEvent.ShowTemporarilyUnavailableDialogEvent -> showLimitDialog()
            is UiEvent.ShowReceiptLimitDialogEvent -> showTimeoutDialog()
            // Диалог с двумя кнопками и подтверждением.
            is UiEvent.ShowAddPosDialogEvent -> showAccountDialog()
        }
    }

    /**
     * Only the positive button reports back to the view model. No handler is passed for the
     * negative button.
     */
    private fun showAccountDialog() {
        val context = requireContext()
        context.showConfirmDialog(
                title = context.getString(R.string.account_login),
                messageText = context.getText(R.string.account_login_link),
                positiveButtonText = resources.getString(R.string.account_login_confirm),
                onPositiveButtonClick = { viewModel.onCreatePosClick() },
                negativeButtonText = resources.getString(R.string.reference_device_screen)
        ).disposeWith(disposables)
    }

    private fun showErrorDialog() {
        val context = requireContext()
        context.showConfirmDialog(
                title = null,
                messageText = context.getString(R.string.unknown_error),
                positiveButtonText = context.resources.getString(R.string.action_ok)
        ).disposeWith(disposables)
    }

    private fun showInfoDialog() {
        val context = requireContext()
        context.showConfirmDialog(
                title = null,
                messageText = context.getString(R.string.pos_type_mono_only),
                positiveButtonText = context.resources.getString(R.string.action_ok)
        ).disposeWith(disposables)
    }

    private fun showNetworkDialog() {
        val context = requireContext()
        context.showConfirmDialog(
                title = null,
                messageText = context.getString(R.string.network_error),
                positiveButtonText = context.resources.getString(R.string.action_ok)
        ).disposeWith(disposables)
    }

    private fun showTimeoutDialog() {
        val context = requireContext()
        context.showConfirmDialog(
                title = context.getString(R.string.limit_exception_title),
                messageText = context.getString(R.string.limit_exception_message),
                positiveButtonText = context.resources.getString(R.string.action_ok)
        ).disposeWith(disposables)
    }

    private fun showLimitDialog() {
        // Вход заблокирован, время не указывается.
        val context = requireContext()
        context.showConfirmDialog(
                title = context.getString(R.string.login_blocked_title),
                messageText = context.getString(R.string.retry_exception_message),
                positiveButtonText = context.resources.getString(R.string.action_ok)
        ).disposeWith(disposables)
    }

    /**
     * time is written as a short date and time and substituted into login_blocked_message.
     */
    private fun showRetryDialog(time: Long) {
        // Вход заблокирован, в сообщении показываем отформатированное время.
        val context = requireContext()
        context.showConfirmDialog(
                title = context.getString(R.string.login_blocked_title),
                messageText = context.getString(R.string.login_blocked_message, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(time))),
                positiveButtonText = context.resources.getString(R.string.action_ok)
        ).disposeWith(disposables)
    }

    /**
     * Sign-in is refused for this account; OK only closes the dialog.
     */
    private fun showLogoutDialog() {
        // По нажатию OK подтверждаем выход во viewModel.
        val context = requireContext()
        context.showConfirmDialog(
                title = null,
                messageText = context.getString(R.string.password_outdated_message),
                positiveButtonText = context.resources.getString(R.string.action_ok)
        ).disposeWith(disposables)
    }

    /**
     * NO_EMAIL is checked before INVALID_EMAIL, and NO_PASSWORD before PASSWORD_TOO_SHORT, so a
     * blank field shows only the blank error even if both are present. Null clears a previously
     * shown error.
     */
    private fun showFieldErrors(state: LoginState) {
        // Ссылка на состояние полей и их ошибки.
        val errorFields = state.fieldErrors
        // Если в errorFields есть поле с ошибкой NO_EMAIL, то выводим сообщение об этом на email.
        binding.emailLayout.error = if (errorFields.contains(ErrorField.NO_EMAIL)) resources.getString(R.string.error_blank)
        // Если в errorFields есть поле с ошибкой INVALID_EMAIL, то выводим сообщение об этом на email.
        else if (errorFields.contains(ErrorField.INVALID_EMAIL)) resources.getString(R.string.error_not_email)
        // В других случаях нет ошибок.
        else null
        with(binding) {
            // Если в errorFields есть ошибка NO_PASSWORD, то выводим сообщение об этом на пароль.
            passwordLayout.error = if (errorFields.contains(ErrorField.NO_PASSWORD)) resources.getString(R.string.error_blank)
            // Если в errorFields есть ошибка PASSWORD_TOO_SHORT, то выводим сообщение об этом на пароль.
            else if (errorFields.contains(ErrorField.PASSWORD_TOO_SHORT)) resources.getString(R.string.error_password_too_short)
            // В других случаях нет ошибок.
            else null
        }
    }

    /**
     * Progress and content are always opposite, so exactly one of them is visible.
     */
    private fun setLoading(isLoading: Boolean) {
        // Если isLoading равно true, то делаем видимым progressView, а contentView скрываем.
        // Если isLoading равно false, наоборот contentView видимой.
        binding.progressView.visibility = ViewUtils.toVisibility(isLoading)
        binding.contentView.visibility = ViewUtils.toVisibility(!isLoading)
    }

    /**
     * Sets the guard around both setText calls so the text watchers ignore these writes. Without
     * it every state emission would echo the same text back into emailChanged/passwordChanged and
     * trigger another state update. The guard is cleared only after both fields are written.
     */
    private fun fillFields(email: String, password: String) {
        // Выставляем флаг, что текст будет устанавливаться программно.
        isTextChangedProgrammatically.isSet = true
        // Ставим текст в полях Email и Пароль.
        ViewUtils.setText(binding.emailField, email)
        ViewUtils.setText(binding.passwordField, password)
        // Сбрасываем флаг, что текст будет устанавливаться программно.
        isTextChangedProgrammatically.isSet = false
    }
}
