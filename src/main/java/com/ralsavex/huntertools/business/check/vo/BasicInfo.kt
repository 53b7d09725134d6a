/*
 * Holds one immutable snapshot of a device's identity, baseband, hardware, software, SIM, locale
 * and host-pairing properties as a flat Kotlin data class, with one nested record for the baseband
 * key hash data. Property names are PascalCase and kept exactly as written, so any code that maps
 * keyed input onto this class relies on those spellings. Apart from its generated members, the
 * class only adds a hand-written text form for logs and debugging.
 */
package com.ralsavex.huntertools.business.check.vo

import com.ralsavex.huntertools.vo.BasebandKeyHashInformation

/**
 * No property has a default value or a nullable type, so every construction must supply every
 * value. Because this is a data class, equals and hashCode compare all constructor properties. Two
 * snapshots of the same device that differ only in TimeIntervalSince1970 or HostAttached are
 * therefore unequal. Use copy to change single values while keeping the rest.
 */
data class BasicInfo(

    val ActivationState: String,
    val ActivationStateAcknowledged: Boolean,
    val BasebandActivationTicketVersion: String,
    val BasebandCertId: Int,
    val BasebandChipID: Int,
    val BasebandFactoryMasterKeyHash: String,
    val BasebandKeyHashInformation: BasebandKeyHashInformation,
    val BasebandMasterKeyHash: String,
    val BasebandRegionSKU: String,
    val BasebandSerialNumber: String,
    val BasebandStatus: String,
    val BasebandVersion: String,
    val BluetoothAddress: String,
    val BoardId: Int,
    val BrickState: Boolean,
    val BuildVersion: String,
    val CPUArchitecture: String,
    val CertID: Int,
    val ChipID: Int,
    val ChipSerialNo: String,
    val DeviceClass: String,
    val DeviceColor: String,
    val DeviceName: String,
    val DieID: Long,
    val EthernetAddress: String,
    val FirmwareVersion: String,
    val FusingStatus: Int,
    val HardwareModel: String,
    val HardwarePlatform: String,
    val HasSiDP: Boolean,
    val HostAttached: Boolean,
    val InternationalMobileEquipmentIdentity: String,
    val InternationalMobileEquipmentIdentity2: String,
    val KCTPostponementInfoPRIVersion: String,
    val KCTPostponementInfoPRLName: Int,
    val KCTPostponementInfoServiceProvisioningState: Boolean,
    val KCTPostponementStatus: String,
    val MLBSerialNumber: String,
    val MobileEquipmentIdentifier: String,
    val MobileSubscriberCountryCode: String,
    val MobileSubscriberNetworkCode: String,
    val ModelNumber: String,
    val PartitionType: String,
    val PasswordProtected: Boolean,
    val PhoneNumber: String,
    val PkHash: String,
    val ProductName: String,
    val ProductType: String,
    val ProductVersion: String,
    val ProductionSOC: Boolean,
    val ProtocolVersion: String,
    val ProximitySensorCalibration: String,
    val RegionInfo: String,
    val SBLockdownEverRegisteredKey: Boolean,
    val SIMStatus: String,
    val SIMTrayStatus: String,
    val SerialNumber: String,
    val SoftwareBehavior: String,
    val SoftwareBundleVersion: String,
    val SupportedDeviceFamilies: List<Int>,
    val TelephonyCapability: Boolean,
    val TimeIntervalSince1970: Double,
    val TimeZone: String,
    val TimeZoneOffsetFromUTC: Int,
    val TrustedHostAttached: Boolean,
    val UniqueChipID: Long,
    val UniqueDeviceID: String,
    val UseRaptorCerts: Boolean,
    val Uses24HourClock: Boolean,
    val WiFiAddress: String,
    val WirelessBoardSerialNumber: String

) {
    // An explicit toString in a data class replaces the generated one. Any property added to the
    // constructor will not appear in the output unless it is also added to the template below.
    override fun toString(): String {
        // String values are wrapped in single quotes, and numbers, booleans, the list and the
        // nested record are printed bare. This lets an empty string show as '' rather than
        // vanishing. Doubles use Kotlin's default formatting, so a TimeIntervalSince1970 of
        // 1700000000.0 prints as 1.7E9. SupportedDeviceFamilies prints in list form, for example
        // [1, 2]. BasebandKeyHashInformation uses its own toString. Identifiers such as the serial
        // numbers, IMEIs and PhoneNumber are included verbatim.
        return "BasicInfo(ActivationState='$ActivationState', ActivationStateAcknowledged=$ActivationStateAcknowledged, BasebandActivationTicketVersion='$BasebandActivationTicketVersion', BasebandCertId=$BasebandCertId, BasebandChipID=$BasebandChipID, BasebandFactoryMasterKeyHash='$BasebandFactoryMasterKeyHash', BasebandKeyHashInformation=$BasebandKeyHashInformation, BasebandMasterKeyHash='$BasebandMasterKeyHash', BasebandRegionSKU='$BasebandRegionSKU', BasebandSerialNumber='$BasebandSerialNumber', BasebandStatus='$BasebandStatus', BasebandVersion='$BasebandVersion', BluetoothAddress='$BluetoothAddress', BoardId=$BoardId, BrickState=$BrickState, BuildVersion='$BuildVersion', CPUArchitecture='$CPUArchitecture', CertID=$CertID, ChipID=$ChipID, ChipSerialNo='$ChipSerialNo', DeviceClass='$DeviceClass', DeviceColor='$DeviceColor', DeviceName='$DeviceName', DieID=$DieID, EthernetAddress='$EthernetAddress', FirmwareVersion='$FirmwareVersion', FusingStatus=$FusingStatus, HardwareModel='$HardwareModel', HardwarePlatform='$HardwarePlatform', HasSiDP=$HasSiDP, HostAttached=$HostAttached, InternationalMobileEquipmentIdentity='$InternationalMobileEquipmentIdentity', InternationalMobileEquipmentIdentity2='$InternationalMobileEquipmentIdentity2', KCTPostponementInfoPRIVersion='$KCTPostponementInfoPRIVersion', KCTPostponementInfoPRLName=$KCTPostponementInfoPRLName, KCTPostponementInfoServiceProvisioningState=$KCTPostponementInfoServiceProvisioningState, KCTPostponementStatus='$KCTPostponementStatus', MLBSerialNumber='$MLBSerialNumber', MobileEquipmentIdentifier='$MobileEquipmentIdentifier', MobileSubscriberCountryCode='$MobileSubscriberCountryCode', MobileSubscriberNetworkCode='$MobileSubscriberNetworkCode', ModelNumber='$ModelNumber', PartitionType='$PartitionType', PasswordProtected=$PasswordProtected, PhoneNumber='$PhoneNumber', PkHash='$PkHash', ProductName='$ProductName', ProductType='$ProductType', ProductVersion='$ProductVersion', ProductionSOC=$ProductionSOC, ProtocolVersion='$ProtocolVersion', ProximitySensorCalibration='$ProximitySensorCalibration', RegionInfo='$RegionInfo', SBLockdownEverRegisteredKey=$SBLockdownEverRegisteredKey, SIMStatus='$SIMStatus', SIMTrayStatus='$SIMTrayStatus', SerialNumber='$SerialNumber', SoftwareBehavior='$SoftwareBehavior', SoftwareBundleVersion='$SoftwareBundleVersion', SupportedDeviceFamilies=$SupportedDeviceFamilies, TelephonyCapability=$TelephonyCapability, TimeIntervalSince1970=$TimeIntervalSince1970, TimeZone='$TimeZone', TimeZoneOffsetFromUTC=$TimeZoneOffsetFromUTC, TrustedHostAttached=$TrustedHostAttached, UniqueChipID=$UniqueChipID, UniqueDeviceID='$UniqueDeviceID', UseRaptorCerts=$UseRaptorCerts, Uses24HourClock=$Uses24HourClock, WiFiAddress='$WiFiAddress', WirelessBoardSerialNumber='$WirelessBoardSerialNumber')"
    }

}
