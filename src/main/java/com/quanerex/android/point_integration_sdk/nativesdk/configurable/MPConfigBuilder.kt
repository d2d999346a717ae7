/*
 * Wires together the SDK's object graph for one Android application and turns it into an MPConfig.
 * All shared collaborators are created once, as properties of the builder, in declaration order.
 * They include the content resolvers, use cases, the messaging channel, the monitoring sources and
 * the payment repository. Optional features (Bluetooth, Bluetooth UI, bitmap printer, camera
 * scanner) and extra metadata are switched on through chained with* calls. These calls must come
 * before build(). build() then creates the initializers and tool objects from those shared pieces
 * and passes them, along with any optional features, to MPConfigImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable

import android.app.Application
import android.content.ContentResolver

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfig
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfigFactory
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothUIConfigFactory
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothLifecycleImpl
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.camera.configurable.CameraScannerFactory
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.core.CompositeInitializer
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.core.Initializer
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers.HealthMonitorInitializer
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers.LifecycleInitializer
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers.LoginInitializer
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers.MessengerInitializer
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothLifecycleRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.SmartAppMetricsContextFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.SmartAppMetricsContextFactoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.builder.PaymentTransactionMetadataJsonBuilder
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.builder.impl.PaymentTransactionMetadataJsonBuilderImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowEventBuilderImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowEventDataBuilder
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.factory.PaymentResponseDataFactoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentMethodsListSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentMethodsListSubscriberImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.LaunchPaymentFlowSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.LaunchPaymentFlowSubscriberImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.PaymentFlowSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.PaymentFlowSubscriberImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.PaymentResultHandlerImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.printer.BitmapPrinterRepository
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKExceptionFactoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.FrameworkDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.impl.FrameworkDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.HandlerMessengerClient
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.MessageDatasourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.MessengerFactory
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.MediatorDetector
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl.MediatorDetectorImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl.PackageManagerWrapperImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl.PackageUtilImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl.SmartAppTypeDetectorImpl
import com.quanerex.android.point_integration_sdk.nativesdk.framework.preference.PwaMiniAppPreferences
import com.quanerex.android.point_integration_sdk.nativesdk.framework.preference.PwaMiniAppPreferencesImpl
import com.quanerex.android.point_integration_sdk.nativesdk.info.configurable.SmartInformationToolsFactory
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase.GetSmartInformationUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.SdkLifecycleObserver
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.configurable.SdkLifecycleObserverFactory
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.MetadataDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.impl.MetadataDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.impl.MetadataRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.exception.IllegalMetadataParamException
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetClientIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetIntegratorIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsSubMerchantEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.GetClientIdFromMetadataUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.GetIntegratorIdFromMetadataUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.GetPlatformIdFromMetadataUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.IsOauthEnabledUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl.IsSubMerchantEnabledUseCaseImpl
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.configurable.AppHealthMonitorFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentFlowFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentInstallmentToolsFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentMethodsToolsFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable.PaymentStatusFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.impl.PaymentParameterProviderImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetInstallmentAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetPaymentMethodsUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateLimitAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidatePaymentMethodUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateTaxesUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.impl.PaymentDataValidatorImpl
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.configurable.BitmapPrinterConfigFactory
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info.DeviceInfoContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.installment.InstallmentAmountContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods.PaymentMethodsContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.taxes.TaxesContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.hardware.HardwareButtonsContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.login.LoginValidatorContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.AmountValidatorContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.security.configurable.impl.UserValidationFactory
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.UpdateHardwareButtonStateUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase

/**
 * Kotlin initializes properties top to bottom, so each property below may only use ones declared
 * above it. Moving a declaration above its dependencies would make it read an uninitialized value.
 * Several initializers do real work during construction, including reading manifest metadata and
 * detecting the target package. The constructor is therefore declared as throwing
 * IllegalMetadataParamException, so Java callers must handle it.
 */
class MPConfigBuilder @Throws(IllegalMetadataParamException::class) constructor(
    private val application: Application,
    private val clientId: String = DEFAULT_CLIENT_ID
) {

    /**
     * Content authorities the resolvers query, and key names exposed as public constants for
     * callers.
     */
    companion object {

        /**
         * Public, and shared by every integration resolver in this builder except the
         * hardware-buttons one.
         */
        const val AUTHORITY_INTEGRATION = "content://com.mercadopago.smartpos.provider.integration"
        /**
         * Used only by the hardware-buttons resolver, which reads from a separate preference
         * authority.
         */
        private const val AUTHORITY_HARDWARE_BUTTONS_STATE = "content://com.mercadopago.smartpos.PREFFERENCE_AUTHORITY"

        /**
         * Fallback for the constructor's clientId when the caller passes none.
         */
        private const val DEFAULT_CLIENT_ID = "00000000"
        const val METADATA_KEY_PLATFORM_ID = "METADATA_KEY_PLATFORM_ID"
        const val METADATA_KEY_IS_OAUTH_ENABLED = "METADATA_KEY_IS_OAUTH_ENABLED"
        const val METADATA_KEY_INTEGRATOR_ID = "METADATA_KEY_INTEGRATOR_ID"
    }

    /**
     * A single ContentResolver taken from the application and shared by every resolver built
     * below.
     */
    private val contentResolver: ContentResolver = application.contentResolver

    private val packageUtil: PackageUtil = PackageUtilImpl(application)

    /**
     * Receives the host application's own package name, so lookups through this wrapper concern
     * the app embedding the SDK.
     */
    private val packageManagerWrapper: PackageManagerWrapperImpl =
        PackageManagerWrapperImpl(application.packageManager, application.packageName)

    /**
     * Shared by user validation, the framework data source, the metadata use cases, login
     * validation and the payment parameter provider. All of these therefore agree on how the host
     * app is classified.
     */
    private val smartAppTypeDetector: SmartAppTypeDetector =
        SmartAppTypeDetectorImpl(packageManagerWrapper, packageUtil)

    /** Manifest stuff **/
    private val metadataDataSource: MetadataDataSource = MetadataDataSourceImpl(application) /** Extrae datos del manifest **/
    /**
     * The same repository instance backs the client-id lookup, the framework data source and every
     * metadata-based use case further down.
     */
    private val metadataRepository: MetadataRepository = MetadataRepositoryImpl(metadataDataSource)
    /**
     * The lookup also receives packageUtil, so the manifest value can depend on package
     * information as well as on metadata.
     */
    private val getClientIdFromMetadataUseCase: GetClientIdFromMetadataUseCase = GetClientIdFromMetadataUseCaseImpl(metadataRepository, packageUtil) /** Obtener el CLIENT ID del manifest **/

    /**
     * Resolved once, during construction. When the manifest lookup returns null, the constructor
     * argument is used; that argument is DEFAULT_CLIENT_ID when the caller passes nothing.
     * Monitoring, the metrics context and the payment flow all receive this same value.
     */
    private val clientIdFromManifest: String = getClientIdFromMetadataUseCase() ?: clientId

    /**
     * One instance serves both ValidatePaymentMethodUseCase and GetPaymentMethodsUseCase.
     */
    private val paymentMethodsContentResolver: PaymentMethodsContentResolver =
        PaymentMethodsContentResolver(contentResolver, AUTHORITY_INTEGRATION) /** FROM SMARTPOINT **/

    private val taxesContentResolver: TaxesContentResolver =
        TaxesContentResolver(contentResolver, AUTHORITY_INTEGRATION) /** FROM SMARTPOINT **/

    private val installmentAmountContentResolver: InstallmentAmountContentResolver =
        InstallmentAmountContentResolver(contentResolver, AUTHORITY_INTEGRATION) /** FROM SMARTPOINT **/

    /**
     * The only resolver pointed at the hardware-buttons authority. Its use case is handed to the
     * lifecycle observer in build().
     */
    private val hardwareButtonsContentResolver: HardwareButtonsContentResolver =
        HardwareButtonsContentResolver(contentResolver, AUTHORITY_HARDWARE_BUTTONS_STATE) /** FROM SMARTPOINT CUSTOM PREFERENCE **/

    /**
     * Shared by GetSmartInformationUseCase and FrameworkDataSourceImpl, so device info comes from
     * the same resolver in both places.
     */
    private val deviceInfoContentResolver: DeviceInfoContentResolver =
        DeviceInfoContentResolver(contentResolver, AUTHORITY_INTEGRATION) /** FROM SMARTPOINT **/

    /**
     * The run block keeps the amount resolver local. Only the use case is stored as a field,
     * because nothing else in the builder needs the resolver.
     */
    private val validateAmountUseCase: ValidateLimitAmountUseCase = run {
        val amountValidatorContentResolver =
            AmountValidatorContentResolver(contentResolver, AUTHORITY_INTEGRATION) /** FROM SMARTPOINT **/
        ValidateLimitAmountUseCase(amountValidatorContentResolver)
    }

    private val validatePaymentMethodUseCase: ValidatePaymentMethodUseCase =
        ValidatePaymentMethodUseCase(paymentMethodsContentResolver) /** FROM SMARTPOINT **/

    private val validateTaxesUseCase: ValidateTaxesUseCase =
        ValidateTaxesUseCase(taxesContentResolver)

    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase =
        GetPaymentMethodsUseCase(paymentMethodsContentResolver) /** FROM SMARTPOINT **/

    /**
     * The string literal is passed through unchanged to the use case along with the device-info
     * resolver.
     */
    private val getSmartInformationUseCase: GetSmartInformationUseCase =
        GetSmartInformationUseCase(deviceInfoContentResolver, "7.2.0") /** FROM SMARTPOINT **/

    private val getInstallmentAmountUseCase: GetInstallmentAmountUseCase =
        GetInstallmentAmountUseCase(installmentAmountContentResolver) /** FROM SMARTPOINT **/

    /** Validate Authentication User **/
    private val userValidation: UserValidation =
        UserValidationFactory.make(application, smartAppTypeDetector)

    private val mediatorDetector: MediatorDetector =
        MediatorDetectorImpl(application.applicationContext.contentResolver)

    /**
     * Evaluated once, at construction. The messenger client and the message data source both
     * receive this exact value, so they address the same package.
     */
    private val resolvedTargetPackage: String = mediatorDetector.getTargetPackage()

    private val handlerMessengerClient: HandlerMessengerClient =
        HandlerMessengerClient(MessengerFactory(), application, resolvedTargetPackage)

    /**
     * The central messaging channel. Monitoring, payment flow, printer, Bluetooth, camera and
     * payment-status tools all send through this one instance, and build() hands it to
     * MessengerInitializer.
     */
    private val messageDataSource: MessageDataSource =
        MessageDatasourceImpl(application.applicationContext, handlerMessengerClient, resolvedTargetPackage)

    private val pwaMiniAppPreferences: PwaMiniAppPreferences =
        PwaMiniAppPreferencesImpl.create(application)

    /**
     * Combines device info, user validation, PWA preferences, app-type detection and manifest
     * metadata into one source. Both monitoring and the metrics context read it.
     */
    private val frameworkDataSource: FrameworkDataSource =
        FrameworkDataSourceImpl(
            application,
            deviceInfoContentResolver,
            userValidation,
            pwaMiniAppPreferences,
            smartAppTypeDetector,
            metadataRepository)

    /**
     * Every monitored component in this builder reports through this instance. It is built from
     * the resolved client id, framework data and the shared message channel.
     */
    private val monitoringEventDataSource: MonitoringEventDataSource =
        MonitoringEventDataSourceImpl(
            clientIdFromManifest,
            frameworkDataSource,
            messageDataSource,
        )

    /**
     * Gets the same client id and framework source as monitoring, so metrics context and
     * monitoring events carry matching identifiers.
     */
    private val smartAppMetricsContextFactory: SmartAppMetricsContextFactory =
        SmartAppMetricsContextFactoryImpl(
            clientIdFromManifest,
            frameworkDataSource,
        )

    private val paymentFlowMonitoringEventBuilder: PaymentFlowEventDataBuilder =
        PaymentFlowEventBuilderImpl()

    /**
     * Payment-specific monitoring layered on the general event source. The sub-merchant resolver,
     * the result handler, the payment repository and the payment flow all share it.
     */
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource =
        PaymentFlowMonitoringDataSourceImpl(
            monitoringEventDataSource,
            paymentFlowMonitoringEventBuilder,
        )

    /** PAYMENT **/
    private var sdkAdditionalMetadata: Map<String, String>? = null

    /**
     * The lazy delegate reads sdkAdditionalMetadata only on first access, and that access happens
     * inside build(). withAdditionalMetadata therefore has to run before the first build(). For
     * example, calling build(), then withAdditionalMetadata(m), then build() leaves this use case
     * holding null, because it was already created.
     */
    private val isOauthEnabledUseCase: IsOauthEnabledUseCase by lazy {
        IsOauthEnabledUseCaseImpl(sdkAdditionalMetadata, metadataRepository, smartAppTypeDetector)
    }

    private val isSubMerchantEnabledUseCase: IsSubMerchantEnabledUseCase by lazy {
        IsSubMerchantEnabledUseCaseImpl(metadataRepository)
    }

    /**
     * Shared by the payment data validator, the payment repository and the payment flow, so all
     * three apply the same sub-merchant decision and report to the same monitoring source.
     */
    private val subMerchantPermissionResolver: SubMerchantPermissionResolver =
        SubMerchantPermissionResolver(isSubMerchantEnabledUseCase, paymentFlowMonitoringDataSource)

    /**
     * Captures sdkAdditionalMetadata when first accessed in build(), with the same ordering rule
     * as isOauthEnabledUseCase.
     */
    private val getPlatformIdFromMetadataUseCase: GetPlatformIdFromMetadataUseCase by lazy {
        GetPlatformIdFromMetadataUseCaseImpl(sdkAdditionalMetadata, metadataRepository, smartAppTypeDetector)
    }

    /**
     * Captures sdkAdditionalMetadata when first accessed in build(), with the same ordering rule
     * as isOauthEnabledUseCase.
     */
    private val getIntegratorIdFromMetadataUseCase: GetIntegratorIdFromMetadataUseCase by lazy {
        GetIntegratorIdFromMetadataUseCaseImpl(sdkAdditionalMetadata, metadataRepository, smartAppTypeDetector)
    }

    /** Flow **/
    private val paymentDataValidator: PaymentDataValidator =
        PaymentDataValidatorImpl(
            validateAmountUseCase,
            validatePaymentMethodUseCase,
            subMerchantPermissionResolver,
            validateTaxesUseCase
        )

    /**
     * Receives the host app's package name and the type detector. The payment repository uses this
     * provider to build its parameters.
     */
    private val paymentParameterProvider: PaymentParameterProviderImpl =
        PaymentParameterProviderImpl(smartAppTypeDetector, packageName = application.packageName)

    private val paymentFlowSubscriber: PaymentFlowSubscriber =
        PaymentFlowSubscriberImpl()

    /**
     * One exception factory shared by the launch subscriber and the payment-methods-list
     * subscriber.
     */
    private val sdkExceptionFactory: SDKExceptionFactoryImpl =
        SDKExceptionFactoryImpl()

    private val paymentResponseDataFactory: PaymentResponseDataFactoryImpl =
        PaymentResponseDataFactoryImpl()

    /**
     * Turns payment results into response data through the factory above and reports them to
     * payment monitoring. The launch subscriber owns this handler.
     */
    private val paymentResultHandler: PaymentResultHandlerImpl =
        PaymentResultHandlerImpl(paymentFlowMonitoringDataSource, paymentResponseDataFactory)

    private val launchPaymentFlowSubscriber: LaunchPaymentFlowSubscriber =
        LaunchPaymentFlowSubscriberImpl(paymentResultHandler, sdkExceptionFactory)

    private val getPaymentMethodsListSubscriber: GetPaymentMethodsListSubscriber =
        GetPaymentMethodsListSubscriberImpl(sdkExceptionFactory)

    private val paymentTransactionMetadataJsonBuilder: PaymentTransactionMetadataJsonBuilder =
        PaymentTransactionMetadataJsonBuilderImpl()

    /**
     * Brings together messaging, payment monitoring, both payment subscribers, parameter building,
     * sub-merchant checks, transaction-metadata JSON and the metrics context. Only the payment
     * flow created in build() receives it.
     */
    private val paymentFlowRepository: PaymentFlowRepository =
        PaymentFlowRepositoryImpl(
            messageDataSource,
            paymentFlowMonitoringDataSource,
            paymentFlowSubscriber,
            launchPaymentFlowSubscriber,
            paymentParameterProvider,
            subMerchantPermissionResolver,
            paymentTransactionMetadataJsonBuilder,
            smartAppMetricsContextFactory,
        )

    /**
     * Sends through the shared message channel. It is used only if withBitmapPrinterConfig() is
     * called.
     */
    private val bitmapPrinterRepository: BitmapPrinterRepository =
        BitmapPrinterRepository(
            messageDataSource
        )

    private val updateHardwareButtonStateUseCase: UpdateHardwareButtonStateUseCase =
        UpdateHardwareButtonStateUseCase(hardwareButtonsContentResolver)

    /**
     * The Bluetooth lifecycle is always created, independent of withBluetoothConfig(). build()
     * passes it to the lifecycle observer either way.
     */
    private val bluetoothLifecycleRepository: BluetoothLifecycleRepository =
        BluetoothLifecycleRepository(messageDataSource)

    private val bluetoothLifecycle: BluetoothLifecycleImpl =
        BluetoothLifecycleImpl(bluetoothLifecycleRepository)

    /**
     * Each optional feature stays null unless its with* method has been called before build().
     * MPConfigImpl then receives null for that feature.
     */
    private var bluetooth: BluetoothConfig? = null
    private var bluetoothUISettings: BluetoothUiSettings? = null
    private var bitmapPrinter: BitmapPrinter? = null
    private var cameraScanner: CameraScanner? = null

    /**
     * Each call builds a new BluetoothConfig through the factory and replaces any earlier one. It
     * returns this so calls can be chained.
     */
    fun withBluetoothConfig(): MPConfigBuilder {
        bluetooth = BluetoothConfigFactory.make(messageDataSource, monitoringEventDataSource)
        return this
    }

    /**
     * Each call creates fresh UI settings from the shared user validation and monitoring,
     * replacing earlier ones.
     */
    fun withBluetoothUIConfig(): MPConfigBuilder {
        bluetoothUISettings = BluetoothUIConfigFactory.make(userValidation, monitoringEventDataSource)
        return this
    }

    /**
     * Wraps the shared printer repository with monitoring. A repeated call replaces the previous
     * printer.
     */
    fun withBitmapPrinterConfig(): MPConfigBuilder {
        bitmapPrinter = BitmapPrinterConfigFactory.make(bitmapPrinterRepository, monitoringEventDataSource)
        return this
    }

    /**
     * Creates a new scanner from monitoring and the message channel, replacing any earlier one.
     */
    fun withCameraScanner(): MPConfigBuilder {
        cameraScanner = CameraScannerFactory.make(monitoringEventDataSource, messageDataSource)
        return this
    }

    /**
     * Only stores the map reference. The three lazy metadata use cases read it when build() first
     * touches them, so this must be called before the first build().
     */
    fun withAdditionalMetadata(sdkAdditionalMetadata: Map<String, String>): MPConfigBuilder {
        this.sdkAdditionalMetadata = sdkAdditionalMetadata
        return this
    }

    /**
     * Each call creates a new login resolver, lifecycle observer, health monitor, initializer and
     * new tool objects. The collaborators created in the constructor, however, are shared across
     * every MPConfig this builder returns.
     */
    fun build(): MPConfig {

        // Created here rather than as a field, so each build() gets its own login resolver on the
        // integration authority.
        val loginValidatorContentResolver =
            LoginValidatorContentResolver(contentResolver, AUTHORITY_INTEGRATION) /** FROM SMARTPOINT **/
        val validateLoginUseCase = ValidateLoginUseCase(loginValidatorContentResolver, smartAppTypeDetector)

        // Combines hardware-button state updates with the Bluetooth lifecycle, so both are tied to
        // the lifecycle the observer follows.
        val lifecycleObserver: SdkLifecycleObserver = SdkLifecycleObserverFactory.make(
            updateHardwareButtonStateUseCase,
            bluetoothLifecycle
        )

        // The health monitor is created from the application and reports through the shared
        // monitoring source.
        val applicationHealthMonitorInitializer = AppHealthMonitorFactory.make(application, monitoringEventDataSource)

        // MessengerInitializer is placed alone in the first list. The lifecycle, login and
        // health-monitor initializers go in the second list, in that order. How
        // CompositeInitializer treats the two lists determines when each one runs.
        val initializer: Initializer = CompositeInitializer(
            listOf(
                MessengerInitializer(messageDataSource)
            ),
            listOf(
                LifecycleInitializer(lifecycleObserver),
                LoginInitializer(validateLoginUseCase),
                HealthMonitorInitializer(applicationHealthMonitorInitializer)
            )
        )

        // First access to the three lazy metadata use cases happens here, which fixes their
        // sdkAdditionalMetadata value for this builder.
        val paymentFlow = PaymentFlowFactory.make(
            clientIdFromManifest,
            paymentDataValidator,
            userValidation,
            isOauthEnabledUseCase,
            getPlatformIdFromMetadataUseCase,
            getIntegratorIdFromMetadataUseCase,
            paymentFlowRepository,
            paymentFlowMonitoringDataSource,
            subMerchantPermissionResolver
        )

        // Also gets the payment-methods-list subscriber and the metrics context, unlike the other
        // tool factories below.
        val paymentMethodsTools = PaymentMethodsToolsFactory.make(
            userValidation,
            getPaymentMethodsUseCase,
            monitoringEventDataSource,
            messageDataSource,
            getPaymentMethodsListSubscriber,
            smartAppMetricsContextFactory
        )

        val getSmartInformationTool = SmartInformationToolsFactory.make(
            getSmartInformationUseCase,
            monitoringEventDataSource,
            userValidation
        )

        val paymentInstallmentTools = PaymentInstallmentToolsFactory.make(
            userValidation,
            getInstallmentAmountUseCase,
            monitoringEventDataSource
        )

        // Reuses the same payment data validator given to the payment flow, together with the
        // shared messaging and monitoring.
        val paymentStatusTools = PaymentStatusFactory.make(
            paymentDataValidator,
           userValidation,
            messageDataSource,
           monitoringEventDataSource
        )

        // Optional features are passed exactly as the with* calls left them, so any that were not
        // requested arrive as null.
        return MPConfigImpl(
            initializer,
            paymentFlow,
            paymentMethodsTools,
            getSmartInformationTool,
            paymentInstallmentTools,
            paymentStatusTools,
            bluetooth,
            bluetoothUISettings,
            bitmapPrinter,
            cameraScanner
        )
    }
}
