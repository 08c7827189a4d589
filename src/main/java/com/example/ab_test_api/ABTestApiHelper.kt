package com.example.ab_test_api

/**
 * Client of the A/B test service; the app only resolves it from Koin.
 */
class ABTestApiHelper
