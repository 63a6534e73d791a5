/*
 * Groups authentication failures as nested exception data classes, each holding a message string.
 */
package com.sylatix.gateway.android.sdk

sealed class AuthenticationError() {
    /**
     * Each class keeps its text in error and also passes it to Exception, so the exception message
     * holds the same string.
     */
    data class NotInitialized(val error: String) : Exception(error)
    data class InvalidChallengeCompletionURL(val error: String) : Exception(error)
    data class ChallengeCancelledByUser(val error: String) : Exception(error)
    data class ChallengeTimedOut(val error: String) : Exception(error)
    data class MissingParameter(val error: String) : Exception(error)
    /**
     * Each recommendation outcome has its own type, so callers can tell them apart by type alone.
     */
    data class RecommendationUnknown(val error: String) : Exception(error)
    data class RecommendationDoNotProceed(val error: String) : Exception(error)
    data class RecommendationResubmitWithAlternativePaymentDetails(val error: String) : Exception(error)
    data class RecommendationAbandonOrder(val error: String) : Exception(error)
    data class Other(val error: String) : Exception(error)
}
