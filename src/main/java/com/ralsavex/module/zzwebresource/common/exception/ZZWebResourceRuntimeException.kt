package com.ralsavex.module.zzwebresource.common.exception

/** Thrown when the offline web resources are set up with wrong arguments. */
class ZZWebResourceRuntimeException(message: String) : RuntimeException(message)
