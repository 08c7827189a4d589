/*
 * Registers MemberDocViewerPresenter in a Koin scope by building its BeanDefinition by hand, with
 * the presenter created lazily from a Member.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.network.response.Member
import com.dratavo.signnownew.screen_teams.teams_detailed.member_docs.MemberDocViewerPresenter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

object MemberDocsScopeConfig : Function1<ScopeDSL, Unit> {

    override fun invoke(memberDocsScope: ScopeDSL) {
        memberDocsScope.registerMemberDocs()
    }

    private fun ScopeDSL.registerMemberDocs() {
        // The member is passed as the first definition parameter
        val definition: Function2<Scope, DefinitionParameters, MemberDocViewerPresenter> = { _, parameters ->
            val member = parameters.component1<Member>()
            MemberDocViewerPresenter(member)
        }

        // Kind.Single inside a scope yields one presenter per scope instance, so only the
        // parameters of the first lookup are used and later lookups get that same presenter. A
        // missing or non-Member first parameter makes component1 fail at resolution.
        val factory = BeanDefinition(
            scopeDefinition,
            MemberDocViewerPresenter::class,
            qualifier = null,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options(isCreatedAtStart = false, override = false)
        )

        // With forceOverride false, saving a second definition for the same type in this scope is
        // rejected instead of replacing the first.
        scopeDefinition.save(factory, forceOverride = false)
    }
}
