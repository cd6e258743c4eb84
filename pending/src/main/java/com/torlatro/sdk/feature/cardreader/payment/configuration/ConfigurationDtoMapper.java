/*
 * Converts a ReaderConfig DTO into a ConfigurationPayload with two optional halves: general
 * settings taken from the DTO's gratuity block, and a payment config taken from its offline block.
 * Each half is null when the DTO or its block is null, so a null DTO gives a payload with both
 * halves null. Missing scalar fields are filled with fixed defaults instead of being left null.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import app.user.DetailsDto;
import app.user.GeneralConfigDto;
import dto.OfflineConfigDto;
import app.user.ReaderConfig;
import app.user.ReaderConfigDto;
import app.user.StoragePolicy;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ConfigurationDtoMapper {
    public static final ReaderConfiguration.ConfigurationPayload fromDto(ReaderConfig dto) {
        ReaderConfiguration.PaymentConfig paymentConfig = null;
        GeneralConfigDto generalConfig;
        ReaderConfiguration.GeneralSettings generalSettings;
        // The assignment inside the condition runs only when dto is non-null, so a null DTO skips
        // the gratuity block without a NullPointerException.
        if (dto != null && (generalConfig = dto.getGratuity()) != null) {
            Boolean enabledValue = generalConfig.getEnabled();
            // A missing enabled flag counts as true here, while the offline block below treats a
            // missing flag as false.
            boolean enabled = enabledValue != null ? enabledValue.booleanValue() : true;
            String name = generalConfig.getName();
            if (name == null) {
                name = "EXTRA_AMOUNT";
            }
            Iterable readerConfigDtos = generalConfig.getReaders();
            List readerSpecs;
            if (readerConfigDtos != null) {
                // collectionSizeOrDefault presizes the list with the collection's size when
                // readers is a Collection and with 10 otherwise.
                readerSpecs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(readerConfigDtos, 10));
                for (ReaderConfigDto readerConfigDto : (Iterable<ReaderConfigDto>) readerConfigDtos) {
                    String readerVersion;
                    // Each reader DTO becomes one ReaderSpec, in input order, and a null reader
                    // version becomes "1.0.0".
                    readerSpecs.add(new ReaderConfiguration.ReaderSpec(readerConfigDto.getName(), readerConfigDto.isEnabled(), readerConfigDto.getOptions(), (readerVersion = readerConfigDto.getVersion()) == null ? "1.0.0" : readerVersion));
                }
            } else {
                readerSpecs = CollectionsKt.emptyList();
            }
            String versionValue = generalConfig.getVersion();
            // Example: a gratuity block whose enabled, name, readers and version are all null
            // yields GeneralSettings(true, "EXTRA_AMOUNT", empty list, "02").
            String version = versionValue == null ? "02" : versionValue;
            generalSettings = new ReaderConfiguration.GeneralSettings(enabled, name, readerSpecs, version);
        } else {
            generalSettings = null;
        }
        if (dto != null) {
            OfflineConfigDto offlineConfig = dto.getOffline();
            if (offlineConfig != null) {
                Boolean enabledValue = offlineConfig.getEnabled();
                boolean enabled = enabledValue != null ? enabledValue.booleanValue() : false;
                StoragePolicy storagePolicy = offlineConfig.getStoragePolicy();
                // The storage policy's count limit fills Money's int first argument and its amount
                // limit fills the long second argument.
                ReaderConfiguration.Money money = storagePolicy != null ? new ReaderConfiguration.Money(storagePolicy.getCountLimit(), storagePolicy.getAmountLimit()) : null;
                DetailsDto detailsDto = offlineConfig.getDetails();
                // validFrom is set to 0 and only validUntil comes from the DTO, so
                // ConfigurationAssembler later copies 0 into OfflineConfig's validFrom.
                ReaderConfiguration.ReaderDetails readerDetails = detailsDto != null ? new ReaderConfiguration.ReaderDetails(0L, detailsDto.getValidUntil(), detailsDto.getTitle(), detailsDto.getDescription(), detailsDto.getTags(), detailsDto.getKeys(), detailsDto.isActive()) : null;
                paymentConfig = new ReaderConfiguration.PaymentConfig(enabled, money, readerDetails);
            }
        }
        return new ReaderConfiguration.ConfigurationPayload(generalSettings, paymentConfig);
    }
}
